package unnamed;

/**
 * Substring that keeps the bounds within the string: a null string gives "", and begin and end
 * are clamped to [0, length] with end never before begin.
 */
public final class SubStringUtils {

    private SubStringUtils() {
    }

    public static String substring(String text, int begin, int end) {
        if (text == null) {
            return "";
        }
        int length = text.length();
        int from = Math.max(0, Math.min(begin, length));
        int to = Math.max(from, Math.min(end, length));
        return text.substring(from, to);
    }
}
