package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Reads media through the cache: cached parts come from cacheReadSource, the rest from upstream
 * and is written to the cache through cacheWriteSink. Works as the library's CacheDataSource.
 */
public final class CachingDataSource implements DataSourceBase {

    /**
     * Told how much was read from the cache and when the cache was ignored.
     */
    public interface Listener extends CacheDataSource.EventListener {
    }

    private final CacheDataSource source;

    public CachingDataSource(Cache cache, DataSource upstream, DataSource cacheReadSource,
                             @Nullable DataSink cacheWriteSink, int flags, @Nullable Listener listener) {
        this.source = new CacheDataSource(cache, upstream, cacheReadSource, cacheWriteSink, flags, listener);
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        source.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return source.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return source.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return source.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
