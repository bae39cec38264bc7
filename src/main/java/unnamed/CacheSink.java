package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import java.io.IOException;

/**
 * Creates the sinks that write loaded media into the cache, in files of at most fragmentSize
 * bytes.
 */
public final class CacheSink implements DataSinkBase.DataSinkFactory {

    private final Cache cache;
    private final long fragmentSize;

    public CacheSink(Cache cache, long fragmentSize) {
        this.cache = cache;
        this.fragmentSize = fragmentSize;
    }

    @Override
    public DataSinkBase createDataSink() {
        final CacheDataSink sink = new CacheDataSink(cache, fragmentSize);
        return new DataSinkBase() {
            @Override
            public void open(DataSpec dataSpec) throws IOException {
                sink.open(dataSpec);
            }

            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                sink.write(buffer, offset, length);
            }

            @Override
            public void close() throws IOException {
                sink.close();
            }
        };
    }
}
