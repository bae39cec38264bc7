package unnamed;

import android.util.Log;

/**
 * Logger of the ui kit contract activities and fragments.
 */
public final class LogUtils extends BaseLogger {

    public static final LogUtils logger = new LogUtils();

    private LogUtils() {
        super("UiKit", Log.VERBOSE);
    }
}
