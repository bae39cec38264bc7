package unnamed;

import android.util.Log;

/**
 * Logger of the video kit. Kotlin code calls the static methods; Java code logs through one of
 * the shared instances (INSTANCE, LOG and logger are the same object).
 */
public final class VideoLogger {

    private static final String MODULE_TAG = "VideoKit";

    public static final Instance INSTANCE = new Instance();

    public static final Instance LOG = INSTANCE;

    public static final Instance logger = INSTANCE;

    private VideoLogger() {
    }

    public static void d(String tag, String msg) {
        INSTANCE.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        INSTANCE.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        INSTANCE.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        INSTANCE.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        INSTANCE.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        INSTANCE.e(tag, msg);
    }

    /**
     * The instance form; error is another name of e.
     */
    public static final class Instance extends BaseLogger {

        Instance() {
            super(MODULE_TAG, Log.VERBOSE);
        }

        public void error(String tag, String msg) {
            e(tag, msg);
        }
    }
}
