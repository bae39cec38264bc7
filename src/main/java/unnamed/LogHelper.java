package unnamed;

/**
 * Debug and info logging of the video kit's helpers, through the video kit logger.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void d(String tag, String msg) {
        VideoLogger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        VideoLogger.i(tag, msg);
    }
}
