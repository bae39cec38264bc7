package unnamed;

import com.google.android.exoplayer2.Format;

/** A listener notified of a {@link Format}. */
public interface InputFormatListener {

  /**
   * Called with a format and two accompanying values.
   *
   * @param positionUs The first value.
   * @param formatBitrateKbps The second value.
   * @param format The format.
   */
  void onInputFormatChanged(long positionUs, long formatBitrateKbps, Format format);
}
