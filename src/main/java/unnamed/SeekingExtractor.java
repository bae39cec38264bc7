package unnamed;

import java.io.IOException;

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
