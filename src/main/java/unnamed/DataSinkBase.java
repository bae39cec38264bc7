package unnamed;

import com.google.android.exoplayer2.upstream.DataSink;

/**
 * Where the video player writes media data it loads (the cache).
 */
public interface DataSinkBase extends DataSink {

    /**
     * Creates data sinks.
     */
    interface DataSinkFactory extends DataSink.Factory {
        @Override
        DataSinkBase createDataSink();
    }
}
