package unnamed;

/**
 * Seeking in MP3 streams.
 */
public final class yc {

    private yc() {
    }

    /**
     * A seek map of an MP3 stream that also gives the time of a byte position (a(long)) and the
     * position where the audio data ends (a(), -1 when not known).
     */
    public interface a extends dc {

        long a(long position);

        long a();
    }
}
