package unnamed;

/**
 * Arithmetic that does not overflow silently: an addition that overflows gives the fallback the
 * caller names.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static int add(int a, int b, int fallback) {
        long sum = (long) a + (long) b;
        if (sum > Integer.MAX_VALUE || sum < Integer.MIN_VALUE) {
            return fallback;
        }
        return (int) sum;
    }

    public static long add(long a, long b, long fallback) {
        long sum = a + b;
        // Overflow when both operands have the same sign and the sum's sign differs.
        if (((a ^ sum) & (b ^ sum)) < 0) {
            return fallback;
        }
        return sum;
    }

    public static int safeAdd(int a, int b, int fallback) {
        return add(a, b, fallback);
    }

    public static long safeAdd(long a, long b, long fallback) {
        return add(a, b, fallback);
    }

    /**
     * The value kept within [min, max]; below min gives min, above max gives max.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
