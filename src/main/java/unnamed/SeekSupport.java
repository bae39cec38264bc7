package unnamed;

/**
 * Seeking of the constant-bitrate audio streams.
 */
public final class SeekSupport {

    private SeekSupport() {
    }

    /**
     * Gives the byte position for a time and the length of the stream in microseconds (-1 when not
     * known).
     */
    public interface TimeProvider {

        long getPositionUs(long timeUs);

        long getDurationUs();
    }
}
