package com.huawei.appgallery.videokit.impl.player.exo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import unnamed.DataSourceBase;
import unnamed.LegacyBase;

/**
 * Builds the media sources of the video player: a progressive source for a url, read through the
 * helper's data source factory (by default the network with the user agent set here, or a factory
 * set by the player, such as one that reads through the video cache).
 */
public final class ExoMediaSourceHelper {

    private final Context context;

    private String userAgent;

    private DataSourceBase.DataSourceFactory mediaSourceFactory;

    public ExoMediaSourceHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Sets the factory that later sources read through; null goes back to the default one.
     */
    public void setMediaSourceFactory(DataSourceBase.DataSourceFactory factory) {
        this.mediaSourceFactory = factory;
    }

    /**
     * The default factory: local files, assets and content uris directly, http(s) through the
     * network with the user agent.
     */
    public DataSourceBase.DataSourceFactory createDataSourceFactory() {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true);
        if (!TextUtils.isEmpty(userAgent)) {
            httpFactory.setUserAgent(userAgent);
        }
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(context, httpFactory);
        return factory::createDataSource;
    }

    /**
     * A source for the url, ready to be handed to the player.
     */
    public LegacyBase createMediaSource(String url) {
        DataSourceBase.DataSourceFactory factory =
            mediaSourceFactory != null ? mediaSourceFactory : createDataSourceFactory();
        LegacyBase sources = new LegacyBase();
        sources.addMediaSource(new ProgressiveMediaSource.Factory(factory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(url == null ? "" : url))));
        return sources;
    }
}
