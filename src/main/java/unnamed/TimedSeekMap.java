/*
 * Exposes TimedSeekMapBase as a TimeProvider: getPositionUs forwards to getPositionAtTimeUs, and
 * getDurationUs always returns -1.
 */
package unnamed;

public final class TimedSeekMap extends TimedSeekMapBase implements SeekSupport.TimeProvider {

  public TimedSeekMap(long startTimeUs, long endTimeUs, SeekMapConfig parameters) {
    super(startTimeUs, endTimeUs, parameters.bitrate, parameters.frameSize);
  }

  @Override
  public long getPositionUs(long timeUs) {
    return getPositionAtTimeUs(timeUs);
  }

  @Override
  public long getDurationUs() {
    return -1L;
  }

}
