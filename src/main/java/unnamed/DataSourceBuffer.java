package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

/**
 * Creates the sources that read cached media back from the cache files.
 */
public final class DataSourceBuffer implements DataSourceBase.DataSourceFactory {

    @Override
    public DataSource createDataSource() {
        return new FileDataSource();
    }
}
