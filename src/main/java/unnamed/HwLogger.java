package unnamed;

import android.util.Log;

/**
 * Logger of the account sign-in client. The flag says whether the message may be written to the
 * log as it is; a message that may not (false) is logged with its text left out.
 */
public final class HwLogger {

    private static final String TAG_PREFIX = "hwid_";

    private HwLogger() {
    }

    public static void debug(String tag, String msg, boolean isPrintable) {
        LogImpl.print(Log.DEBUG, TAG_PREFIX + tag, text(msg, isPrintable));
    }

    public static void info(String tag, String msg, boolean isPrintable) {
        LogImpl.print(Log.INFO, TAG_PREFIX + tag, text(msg, isPrintable));
    }

    public static void error(String tag, String msg, boolean isPrintable) {
        LogImpl.print(Log.ERROR, TAG_PREFIX + tag, text(msg, isPrintable));
    }

    private static String text(String msg, boolean isPrintable) {
        return isPrintable ? msg : "[" + (msg == null ? 0 : msg.length()) + " chars]";
    }
}
