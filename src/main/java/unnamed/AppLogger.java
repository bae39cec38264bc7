package unnamed;

import android.util.Log;

/**
 * App-wide static logger. Every method takes the caller's tag and message parts; the parts are
 * joined into one message, and a Throwable given last is logged as its cause.
 */
public class AppLogger {

    /**
     * Instance form for code that logs through a BaseLogger.
     */
    public static final BaseLogger LOG = new BaseLogger("AppLogger", Log.VERBOSE) {
    };

    private static volatile String sLogPath;

    protected AppLogger() {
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

    /**
     * Message-only form: logged under this class's tag.
     */
    public static void error(String msg) {
        LogImpl.print(Log.ERROR, "AppLogger", msg);
    }

    public static void error(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }

    public static void e(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }

    /**
     * Directory where log files are kept: the path logging was initialised with
     * ({@link HwLogger2#init}), or null before that.
     */
    public static String getLogPath() {
        return sLogPath;
    }

    public static void setLogPath(String path) {
        sLogPath = path;
    }
}
