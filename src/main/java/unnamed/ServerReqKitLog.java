package unnamed;

import android.util.Log;

/**
 * Logger of the server request tasks and sessions.
 */
public final class ServerReqKitLog extends BaseLogger {

    public static final ServerReqKitLog LOG = new ServerReqKitLog();

    private ServerReqKitLog() {
        super("ServerReqKit", Log.VERBOSE);
    }
}
