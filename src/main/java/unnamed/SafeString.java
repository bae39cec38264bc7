package unnamed;

/**
 * substring forms that never throw: a null source or an index outside the string gives "".
 */
public final class SafeString {
    private static final String TAG = "SafeString";

    private SafeString() {
    }

    public static String substring(String source, int beginIndex) {
        if (source == null || beginIndex < 0 || beginIndex > source.length()) {
            LogUtil.w(TAG, "substring: index out of range");
            return "";
        }
        return source.substring(beginIndex);
    }

    public static String substring(String source, int beginIndex, int endIndex) {
        if (source == null || beginIndex < 0 || endIndex > source.length() || beginIndex > endIndex) {
            LogUtil.w(TAG, "substring: index out of range");
            return "";
        }
        return source.substring(beginIndex, endIndex);
    }
}
