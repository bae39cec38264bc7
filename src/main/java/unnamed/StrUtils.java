package unnamed;

/**
 * String helpers that don't throw on bad input.
 */
public final class StrUtils {

    private StrUtils() {
    }

    /**
     * The substring from start to end, with both clamped to the string; "" for null or an empty
     * range.
     */
    public static String substring(String str, int start, int end) {
        if (str == null) {
            return "";
        }
        int from = Math.max(0, start);
        int to = Math.min(str.length(), end);
        if (from >= to) {
            return "";
        }
        return str.substring(from, to);
    }
}
