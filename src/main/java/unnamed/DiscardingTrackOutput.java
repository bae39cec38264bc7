/*
 * Track output that accepts sample data, formats and metadata but keeps nothing: sample bytes are
 * skipped in the input or the buffer, and the format and metadata calls do nothing.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.io.EOFException;
import java.io.IOException;

/** A {@link TrackOutput} that discards data. */
public final class DiscardingTrackOutput implements TrackOutput {

  @Override
  public int readSampleData(
          ExtractorInput input, int length, boolean allowEndOfInput) throws IOException, InterruptedException {
    int bytesSkipped = input.skip(length);
    // A result of -1 from skip marks end of input; it is passed on only when allowEndOfInput is
    // true, otherwise an EOFException is thrown.
    if (bytesSkipped == -1) {
      if (allowEndOfInput) {
        return -1;
      }
      throw new EOFException();
    }
    return bytesSkipped;
  }

  @Override
  public void skipSampleData(ByteReader2 data, int length) {
    data.skipBytes(length);
  }

  @Override
  public void setFormat(Format format) {}

  @Override
  public void outputSampleMetadata(
      long timeUs,
      int flags,
      int size,
      int offset,
      @Nullable TrackOutput.CryptoData cryptoData) {}
}
