package unnamed;

import android.util.Log;

/**
 * Logger of the server request kit (request beans, startup, response handling).
 */
public final class AppLogger3 extends BaseLogger {

    public static final AppLogger3 LOG = new AppLogger3();

    /**
     * The same logger under the names other callers use.
     */
    public static final AppLogger3 LOGGER = LOG;

    public static final AppLogger3 logger = LOG;

    private AppLogger3() {
        super("ServerReqKit", Log.VERBOSE);
    }

    public void info(String tag, String msg) {
        i(tag, msg);
    }
}
