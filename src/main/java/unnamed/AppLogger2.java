package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Static logger of the app's own packages. Every method takes the caller's tag and message parts;
 * the parts are joined into one message, and a Throwable given last is logged as its cause.
 */
public final class AppLogger2 {

    private AppLogger2() {
    }

    public static void debug(String tag, Object... msg) {
        LogImpl.print(Log.DEBUG, tag, msg);
    }

    public static void d(String tag, Object... msg) {
        LogImpl.print(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, Object... msg) {
        LogImpl.print(Log.INFO, tag, msg);
    }

    public static void i(String tag, Object... msg) {
        LogImpl.print(Log.INFO, tag, msg);
    }

    public static void log(String tag, Object... msg) {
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
     * The tag the app's log records go under: the package name of the given context, or "" when
     * there is no context yet.
     */
    public static String getTag(Context context) {
        if (context == null) {
            return "";
        }
        String packageName = context.getPackageName();
        return packageName == null ? "" : packageName;
    }

    /**
     * Directory where log files are kept, shared with {@link AppLogger}.
     */
    public static String getLogPath() {
        return AppLogger.getLogPath();
    }
}
