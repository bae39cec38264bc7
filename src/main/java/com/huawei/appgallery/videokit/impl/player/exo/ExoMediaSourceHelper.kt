/*
 * Builds an ExoPlayer media source for a URL and wraps it in a LegacyBase. The first
 * createMediaSource call creates the upstream data source factory, which wraps a cached HTTP
 * factory. That HTTP factory carries the user agent from setUserAgent and a default one derived
 * from the application context in init. Because both factories are cached, setUserAgent only takes
 * effect if called before the first source is created, while setMediaSourceFactory replaces the
 * factory used for later sources.
 */
package com.huawei.appgallery.videokit.impl.player.exo

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import unnamed.ClassChecker
import com.google.android.exoplayer2.upstream.DataSource as DataSourceBase
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import unnamed.HttpDataSourceFactory
import unnamed.LegacyBase
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import unnamed.ThreadUtil

class ExoMediaSourceHelper(context: Context?) {
    private var mediaSourceFactory: DataSourceBase.Factory? = null
    private var httpDataSourceFactory: HttpDataSource.Factory? = null
    private var context: Context? = null
    private var userAgent: String? = null
    private var defaultUserAgent: String? = null

    fun createMediaSource(url: String?): LegacyBase {
        val contentUri = MediaItem.fromUri(Uri.parse(url))
        val contentType: Int = getContentType(url)
        // Reused across calls; a factory passed to setMediaSourceFactory beforehand is used
        // instead of building one.
        if (mediaSourceFactory == null) {
            mediaSourceFactory = createDataSourceFactory()
        }
        val mediaSourceFactory = this.mediaSourceFactory!!
        val mediaSource = LegacyBase()
        when (contentType) {
            // HLS is used only when the HLS module class is present at runtime; otherwise the
            // playlist URL falls back to a progressive source.
            C.TYPE_HLS -> if (ClassChecker.isClassAvailable("com.google.android.exoplayer2.source.hls.HlsMediaSource")) {
                mediaSource.addMediaSource(
                    HlsMediaSource.Factory(mediaSourceFactory).createMediaSource(contentUri) as MediaSource)
            } else {
                val progressiveFactory = ProgressiveMediaSource.Factory(mediaSourceFactory)
                mediaSource.addMediaSource(progressiveFactory.createMediaSource(contentUri))
            }
            C.TYPE_OTHER -> {
                val progressFactory = ProgressiveMediaSource.Factory(mediaSourceFactory)
                mediaSource.addMediaSource(progressFactory.createMediaSource(contentUri))
            }
            else -> {
                val sourceFactory = ProgressiveMediaSource.Factory(mediaSourceFactory)
                mediaSource.addMediaSource(sourceFactory.createMediaSource(contentUri))
            }
        }
        return mediaSource
    }

    fun getContentType(url: String?): Int {
        val fileName: String = ThreadUtil.getFileName(url)
        // Detection looks only at the file name taken from the URL: a name containing ".m3u8"
        // counts as HLS, and anything else is TYPE_OTHER.
        if (fileName.contains(".m3u8")) {
            return C.TYPE_HLS
        }
        return C.TYPE_OTHER
    }

    fun setUserAgent(userAgent: String?) {
        this.userAgent = userAgent
    }

    fun getHttpDataSourceFactory(): DataSourceBase.Factory {
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = HttpDataSourceFactory(
                userAgent, defaultUserAgent,
                null,
                8000,
                8000,
                true
            )
        }
        return httpDataSourceFactory as HttpDataSource.Factory
    }

    fun createDataSourceFactory(): DataSourceBase.Factory {
        // Throws if the helper was built with a null context, because context is then null.
        return DefaultDataSourceFactory(context!!, getHttpDataSourceFactory())
    }

    fun setMediaSourceFactory(factory: DataSourceBase.Factory) {
        mediaSourceFactory = factory
    }

    /**
     * Runs after the property initializers above, so the application context and default user
     * agent set here are not reset to null.
     */
    init {
        this.context = context?.applicationContext
        val appContext = this.context
        if (appContext != null) {
            defaultUserAgent = ThreadUtil.getUserAgent(appContext, appContext.applicationInfo?.name)
        }
    }
}
