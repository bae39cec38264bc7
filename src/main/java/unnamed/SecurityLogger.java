package unnamed;

import android.util.Log;

/**
 * 日志打印类
 */
public class SecurityLogger {
    private static final String PREFIX = "SecurityComp";
    /**
     * Every tag gets this prefix, e.g. buildTag("Init") gives "SecurityComp10105306: Init".
     */
    private static final String TAG = PREFIX + "10105306: ";

    /**
     * Used by every log method here, so all output shares the prefix.
     */
    public static String buildTag(String tag) {
        return TAG + tag;
    }

    /**
     *error log (message)
     * @param tag String
     * @param msg String
     */
    public static void logErrorMessage(String tag, String msg) {
        Log.e(buildTag(tag), msg);
    }

    /**
     *error log (message, t)
     * @param tag String
     * @param msg String
     * @param t Throwable
     */
    public static void logError(String tag, String msg, Throwable t) {
        Log.e(buildTag(tag), msg, t);
    }

    /**
     *info log
     * @param tag String
     * @param msg String
     */
    public static void logInfo(String tag, String msg) {
        Log.i(buildTag(tag), msg);
    }

    /**
     *warn log
     * @param tag String
     * @param msg String
     */
    public static void logWarning(String tag, String msg) {
        Log.w(buildTag(tag), msg);
    }

    /**
     *debug log, does nothing
     * @param tag String
     * @param msg String
     */
    public static void logDebug(String tag, String msg) {
    }
}
