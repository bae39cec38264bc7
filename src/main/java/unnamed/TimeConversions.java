package unnamed;

/**
 * Converts between milliseconds and microseconds; C.TIME_UNSET (Long.MIN_VALUE + 1) and
 * C.TIME_END_OF_SOURCE (Long.MIN_VALUE) pass through unchanged.
 */
public final class TimeConversions {

    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

    private TimeConversions() {
    }

    public static long msToUs(long timeMs) {
        return (timeMs == TIME_UNSET || timeMs == TIME_END_OF_SOURCE) ? timeMs : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        return (timeUs == TIME_UNSET || timeUs == TIME_END_OF_SOURCE) ? timeUs : timeUs / 1000;
    }
}
