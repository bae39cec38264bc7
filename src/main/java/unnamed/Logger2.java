package unnamed;

import android.util.Log;

/**
 * Static logger of the card and tab framework. Message parts are joined; a Throwable given last is
 * logged as the cause.
 */
public final class Logger2 {

    private Logger2() {
    }

    /**
     * True when debug records are printed; callers check it before building costly messages.
     */
    public static boolean isDebugEnabled() {
        return LogImpl.isDebugEnabled();
    }

    public static boolean isEnabled() {
        return LogImpl.isDebugEnabled();
    }

    public static boolean isLoggable() {
        return LogImpl.isDebugEnabled();
    }

    public static boolean isDebug() {
        return LogImpl.isDebugEnabled();
    }

    public static void debug(String tag, Object... msg) {
        LogImpl.print(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, Object... msg) {
        LogImpl.print(Log.DEBUG, tag, msg);
    }

    public static void log(String tag, Object... msg) {
        LogImpl.print(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, Object... msg) {
        LogImpl.print(Log.INFO, tag, msg);
    }

    public static void i(String tag, Object... msg) {
        LogImpl.print(Log.INFO, tag, msg);
    }

    public static void warn(String tag, Object... msg) {
        LogImpl.print(Log.WARN, tag, msg);
    }

    public static void w(String tag, Object... msg) {
        LogImpl.print(Log.WARN, tag, msg);
    }

    public static void error(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }

    public static void e(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }

    /**
     * Failure that the caller recovers from (caught reflection and parse errors).
     */
    public static void f(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }

    public static void a(String tag, String msg, Throwable tr) {
        LogImpl.print(Log.ERROR, tag, msg, tr);
    }

    public static void logMessage(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        LogImpl.print(Log.ERROR, tag, msg, tr);
    }
}
