package unnamed;

import java.io.IOException;
import com.google.android.exoplayer2.extractor.SeekMap;

/**
 * Reads positions from an {@link ExtractorInput} and provides a {@link SeekMap}.
 */
public interface SeekingExtractor {

  long readPosition(ExtractorInput source) throws IOException, InterruptedException;

  SeekMap getSeekMap();

  /**
   * Takes a time in microseconds and returns the matching seek point.
   */
  long getSeekPoint(long timeUs);
}
