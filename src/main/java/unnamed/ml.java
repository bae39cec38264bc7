package unnamed;

/**
 * Log output of the media extractors.
 */
public final class ml {

    private ml() {
    }

    /**
     * Logs a debug message.
     */
    public static void d(String tag, String message) {
        LogUtil.d(tag, message);
    }
}
