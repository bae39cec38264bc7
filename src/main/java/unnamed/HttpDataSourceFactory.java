package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Map;

/**
 * Creates the http sources of the video player: the given user agent, or the default one when it
 * is empty, with the given timeouts.
 */
public final class HttpDataSourceFactory implements HttpDataSource.Factory {

    private final DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();

    public HttpDataSourceFactory(@Nullable String userAgent, @Nullable String defaultUserAgent,
                                 @Nullable TransferListener listener, int connectTimeoutMs, int readTimeoutMs,
                                 boolean allowCrossProtocolRedirects) {
        factory.setUserAgent(TextUtils.isEmpty(userAgent) ? defaultUserAgent : userAgent)
                .setTransferListener(listener)
                .setConnectTimeoutMs(connectTimeoutMs)
                .setReadTimeoutMs(readTimeoutMs)
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects);
    }

    @Override
    public HttpDataSource createDataSource() {
        return factory.createDataSource();
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
        factory.setDefaultRequestProperties(defaultRequestProperties);
        return this;
    }
}
