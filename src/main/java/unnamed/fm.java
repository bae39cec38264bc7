package unnamed;

/**
 * Arithmetic of the media extractors.
 */
public final class fm {

    private fm() {
    }

    /**
     * Index of the largest element of the sorted array below value (or equal when inclusive);
     * -1 or, with stayInBounds, 0 when there is none.
     */
    public static int b(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return ThreadUtil.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    /**
     * timestamp * multiplier / divisor without overflowing.
     */
    public static long c(long timestamp, long multiplier, long divisor) {
        return EndOfStreamMarker.scaleLargeTimestamp(timestamp, multiplier, divisor);
    }
}
