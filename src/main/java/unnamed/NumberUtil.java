package unnamed;

/**
 * Number parsing for stored settings: null, blank or malformed text gives 0.
 */
public final class NumberUtil {

    private static final String TAG = "NumberUtil";

    private NumberUtil() {
    }

    public static int parseInt(String text) {
        return NumberUtils.parseInt(text);
    }

    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            AppLogger2.warn(TAG, "parseLong failed: ", text);
            return 0L;
        }
    }
}
