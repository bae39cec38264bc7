package unnamed;

/**
 * String replacement of the video kit.
 */
public final class eg1 {

    private eg1() {
    }

    /**
     * Replaces every occurrence of oldValue in text by newValue, ignoring case when ignoreCase is
     * set. mask and marker are the default-argument mask and marker: bit 4 means ignoreCase was
     * left out, which makes it false.
     */
    public static String a(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        if (text == null || oldValue == null || newValue == null || oldValue.isEmpty()) {
            return text;
        }
        if (!ignoreCase) {
            return text.replace(oldValue, newValue);
        }
        StringBuilder result = new StringBuilder();
        int start = 0;
        int index;
        while ((index = indexOfIgnoreCase(text, oldValue, start)) >= 0) {
            result.append(text, start, index).append(newValue);
            start = index + oldValue.length();
        }
        return result.append(text.substring(start)).toString();
    }

    private static int indexOfIgnoreCase(String text, String part, int from) {
        for (int i = from; i + part.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }
}
