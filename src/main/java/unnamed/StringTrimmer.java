package unnamed;

/**
 * Cuts strings for logs and display.
 */
public final class StringTrimmer {

    private StringTrimmer() {
    }

    /**
     * The part of str from start to end, clamped to the string; null stays null.
     */
    public static String truncate(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        return StrUtils.substring(str, start, end);
    }
}
