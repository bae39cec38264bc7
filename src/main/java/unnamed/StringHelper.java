package unnamed;

/**
 * String operations that don't throw on bad input.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * The text from beginIndex to its end; "" for null text or an index past the end, the whole
     * text for a negative index.
     */
    public static String substring(String str, int beginIndex) {
        if (str == null || beginIndex > str.length()) {
            return "";
        }
        return str.substring(Math.max(0, beginIndex));
    }
}
