package unnamed;

/**
 * Number and time helpers of the media readers, with the same results as the player library's own.
 */
public final class EndOfStreamMarker {

    public static final byte[] EMPTY_BYTE_ARRAY = com.google.android.exoplayer2.util.Util.EMPTY_BYTE_ARRAY;

    private EndOfStreamMarker() {
    }

    /** Keeps value within [min, max]. */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /** The four characters of the string as one big-endian int, e.g. "OggS". */
    public static int getIntegerCodeForString(String string) {
        return com.google.android.exoplayer2.util.Util.getIntegerCodeForString(string);
    }

    /** Returns timestamp * multiplier / divisor without overflowing where possible. */
    public static long scaleLargeTimestamp(long timestamp, long multiplier, long divisor) {
        return com.google.android.exoplayer2.util.Util.scaleLargeTimestamp(timestamp, multiplier, divisor);
    }
}
