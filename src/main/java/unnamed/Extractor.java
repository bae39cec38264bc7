package unnamed;

import java.io.IOException;
import com.google.android.exoplayer2.extractor.PositionHolder;

/**
 * Format parser: init sets the output, sniff checks the format, read consumes input, seek
 * repositions.
 */
public interface Extractor {

    /**
     * Reads from the {@code input}, outputting extracted data to the
     * {@link #init(ExtractorOutputSink) output}.
     *
     * @throws IOException If an error occurs reading from the input.
     * @throws InterruptedException If the thread is interrupted.
     */
    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException;

    void seek(long position, long timeUs);

    void init(ExtractorOutputSink output);

    boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

    void release();
}
