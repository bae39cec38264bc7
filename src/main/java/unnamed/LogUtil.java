package unnamed;

import android.util.Log;

/**
 * Static logger of the tab, audio and service helpers. Message parts are joined; a Throwable given
 * last is logged as the cause.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static boolean isEnabled() {
        return LogImpl.isDebugEnabled();
    }

    public static boolean isDebugEnabled() {
        return LogImpl.isDebugEnabled();
    }

    public static void d(String tag, Object... msg) {
        LogImpl.print(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, Object... msg) {
        LogImpl.print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, Object... msg) {
        LogImpl.print(Log.INFO, tag, msg);
    }

    public static void info(String tag, Object... msg) {
        LogImpl.print(Log.INFO, tag, msg);
    }

    public static void w(String tag, Object... msg) {
        LogImpl.print(Log.WARN, tag, msg);
    }

    public static void warn(String tag, Object... msg) {
        LogImpl.print(Log.WARN, tag, msg);
    }

    public static void e(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }

    public static void error(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }

    /**
     * Failure that the caller recovers from.
     */
    public static void f(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }
}
