package unnamed;

/**
 * An input buffer of a subtitle decoder: the sample time d and its flags (4 end of stream,
 * 0x80000000 decode only).
 */
public class rh {

    private static final int FLAG_END_OF_STREAM = 4;

    private static final int FLAG_DECODE_ONLY = 0x80000000;

    public int flags;

    /**
     * The time of the sample in microseconds.
     */
    public long d;

    public rh() {
    }

    /**
     * Clears the flags and the time so that the buffer can be used again.
     */
    public void b() {
        flags = 0;
        d = 0L;
    }

    /**
     * Whether the buffer is decode only.
     */
    public final boolean c() {
        return (flags & FLAG_DECODE_ONLY) == FLAG_DECODE_ONLY;
    }

    /**
     * Whether the buffer marks the end of the stream.
     */
    public final boolean d() {
        return (flags & FLAG_END_OF_STREAM) == FLAG_END_OF_STREAM;
    }
}
