package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/**
 * Data sources of the audio player: local files, assets and content, and http(s) with the given
 * user agent.
 */
public final class xj implements DataSource.Factory {

    private final DefaultDataSource.Factory factory;

    public xj(Context context, String userAgent) {
        com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory http =
            new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent(userAgent);
        this.factory = new DefaultDataSource.Factory(context, http);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
