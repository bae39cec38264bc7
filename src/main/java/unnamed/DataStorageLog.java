package unnamed;

import android.util.Log;

/**
 * Logger of the data storage part (databases, DAOs, field processes, file provider).
 */
public final class DataStorageLog extends BaseLogger {

    public static final DataStorageLog LOG = new DataStorageLog();

    private DataStorageLog() {
        super("DataStorage", Log.VERBOSE);
    }

    public void error(String tag, String msg) {
        e(tag, msg);
    }

    public void info(String tag, String msg) {
        i(tag, msg);
    }
}
