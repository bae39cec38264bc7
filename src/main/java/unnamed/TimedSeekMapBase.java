package unnamed;

/**
 * Maps time to byte position for a stream of constant bitrate: the data runs from startPosition to
 * endPosition in frames of frameSize bytes at bitrate bits per second.
 */
public class TimedSeekMapBase {

    public final long startPosition;
    public final long endPosition;
    public final int bitrate;
    public final int frameSize;

    public TimedSeekMapBase(long startPosition, long endPosition, int bitrate, int frameSize) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.bitrate = bitrate;
        this.frameSize = frameSize;
    }

    /**
     * The position of the frame that holds timeUs, kept inside the data.
     */
    public long getPositionAtTimeUs(long timeUs) {
        if (bitrate <= 0) {
            return startPosition;
        }
        long offset = (Math.max(0L, timeUs) * bitrate) / (8L * 1000000L);
        if (frameSize > 0) {
            offset = (offset / frameSize) * frameSize;
        }
        long last = endPosition - startPosition - Math.max(frameSize, 0);
        if (endPosition > 0 && last >= 0) {
            offset = Math.min(offset, last);
        }
        return startPosition + offset;
    }
}
