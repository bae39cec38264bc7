/*
 * Factory that assembles a CachingDataSource from an ExoPlayer Cache and three sub-factories. All
 * configuration is fixed at construction. Each createDataSource call asks the upstream and
 * cache-write factories for new sources and, when present, the sink factory for a new sink. The
 * stored cache, flags and listener are passed unchanged to every new source.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.cache.Cache;

public final class CacheDataSourceFactory implements DataSourceBase.DataSourceFactory {
    public final Cache cache;
    public final DataSourceBase.DataSourceFactory cacheWriteFactory;
    public final DataSinkBase.DataSinkFactory cacheKeyFactory;
    public final int flags;
    public final CachingDataSource.Listener eventListener;
    public final DataSourceBase.DataSourceFactory upstreamFactory;

    public CacheDataSourceFactory(Cache cache, DataSourceBase.DataSourceFactory upstreamFactory, DataSourceBase.DataSourceFactory cacheWriteFactory, DataSinkBase.DataSinkFactory cacheKeyFactory, int flags, CachingDataSource.Listener eventListener) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheWriteFactory = cacheWriteFactory;
        this.cacheKeyFactory = cacheKeyFactory;
        this.flags = flags;
        this.eventListener = eventListener;
    }

    @Override
    public CachingDataSource createDataSource() {
        DataSinkBase dataSource;
        // The sink factory is optional; when it is null, the source is built with a null sink.
        if (this.cacheKeyFactory != null) {
            dataSource = this.cacheKeyFactory.createDataSink();
        } else {
            dataSource = null;
        }
        return new CachingDataSource(this.cache, this.upstreamFactory.createDataSource(), this.cacheWriteFactory.createDataSource(), dataSource, this.flags, this.eventListener);
    }
}
