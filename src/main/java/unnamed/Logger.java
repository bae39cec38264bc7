package unnamed;

import android.util.Log;

/**
 * Static logging of the framework widgets.
 */
public final class Logger {

    private static final BaseLogger LOG = new BaseLogger("Framework", Log.VERBOSE) {
    };

    private Logger() {
    }

    public static void d(String tag, String msg) {
        LOG.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        LOG.e(tag, msg);
    }
}
