package unnamed;

/**
 * Number parsing that never throws: null, blank or malformed text gives 0.
 */
public final class NumberUtils {

    private static final String TAG = "NumberUtils";

    private NumberUtils() {
    }

    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            AppLogger2.warn(TAG, "parseInt failed: ", text);
            return 0;
        }
    }
}
