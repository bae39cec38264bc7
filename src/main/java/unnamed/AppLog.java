package unnamed;

import android.util.Log;

/**
 * Holder of the logger shared by the web view and json kits.
 */
public final class AppLog extends BaseLogger {

    public static final AppLog logger = new AppLog();

    private AppLog() {
        super("AppLog", Log.VERBOSE);
    }
}
