package unnamed;

/**
 * Reads the click time kept in a view tag.
 */
public final class ClickTagUtils {

    private ClickTagUtils() {
    }

    /**
     * A Number gives its long value, text is parsed, anything else gives 0.
     */
    public static long toLong(Object tag) {
        if (tag instanceof Number) {
            return ((Number) tag).longValue();
        }
        if (tag instanceof String) {
            return NumberUtil.parseLong((String) tag);
        }
        return 0L;
    }
}
