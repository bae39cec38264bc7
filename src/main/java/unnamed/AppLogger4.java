package unnamed;

import android.util.Log;

/**
 * Logger of the ui kit's device helpers (cutout, fold display mode).
 */
public final class AppLogger4 extends BaseLogger {

    public static final AppLogger4 instance = new AppLogger4();

    /**
     * The same logger under its other name.
     */
    public static final AppLogger4 INSTANCE = instance;

    private AppLogger4() {
        super("AGUiKit", Log.VERBOSE);
    }

    public void debug(String tag, String msg) {
        d(tag, msg);
    }
}
