package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A source of media data of the video player.
 */
public interface DataSourceBase extends DataSource {

    /**
     * Creates data sources.
     */
    interface DataSourceFactory extends DataSource.Factory {
    }
}
