package unnamed;

import android.util.Log;

/**
 * Static logger of the common notification helpers.
 */
public final class CommonLog {

    private CommonLog() {
    }

    public static void error(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, tag, msg);
    }
}
