package unnamed;

/**
 * Static error log of the video kit's views; writes through VideoLogger.
 */
public final class VideoKitLog {

    private VideoKitLog() {
    }

    public static void error(String tag, String msg) {
        VideoLogger.e(tag, msg);
    }
}
