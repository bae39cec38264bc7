package unnamed;

import android.util.Log;

/**
 * Static logger of the common notification helpers.
 */
public final class CommonLog {

    private CommonLog() {
    }

    public static void info(String tag, Object... msg) {
        LogImpl.print(Log.INFO, tag, msg);
    }

    public static void warn(String tag, Object... msg) {
        LogImpl.print(Log.WARN, tag, msg);
    }

    public static void error(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }
}
