package unnamed;

import android.util.Log;

/**
 * Writes log records to android.util.Log. An instance belongs to one module: it keeps the module's
 * tag (used when a call brings no tag of its own) and the lowest level it lets through. The static
 * part serves the app-wide static loggers (AppLogger, Logger2, LogUtil, ...), which share one
 * threshold.
 */
public class LogImpl {

    private static volatile int sMinLevel = Log.DEBUG;

    private final String moduleTag;

    private final int loggableLevel;

    public LogImpl(String tag, int loggableLevel) {
        this.moduleTag = tag;
        this.loggableLevel = loggableLevel;
    }

    /**
     * A level passes when it is at least the level given at construction and the app-wide
     * threshold.
     */
    public boolean isLoggable(int level) {
        return level >= loggableLevel && level >= sMinLevel;
    }

    public void log(int level, String tag, String msg) {
        if (isLoggable(level)) {
            Log.println(level, tagOrModule(tag), msg == null ? "null" : msg);
        }
    }

    public void logWithThrowable(int level, String tag, String msg, Throwable tr) {
        if (isLoggable(level)) {
            Log.println(level, tagOrModule(tag), withStack(msg, tr));
        }
    }

    private String tagOrModule(String tag) {
        return tag == null || tag.isEmpty() ? moduleTag : tag;
    }

    public static boolean isDebugEnabled() {
        return sMinLevel <= Log.DEBUG;
    }

    /**
     * Joins the parts into one message; a Throwable as the last part goes along as the cause.
     */
    public static void print(int level, String tag, Object... parts) {
        if (level < sMinLevel) {
            return;
        }
        Throwable tr = null;
        int count = parts == null ? 0 : parts.length;
        if (count > 0 && parts[count - 1] instanceof Throwable) {
            tr = (Throwable) parts[count - 1];
            count--;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(parts[i]);
        }
        String msg = sb.toString();
        Log.println(level, tag == null ? "null" : tag, tr == null ? msg : withStack(msg, tr));
    }

    public static void print(int level, String tag, String msg, Throwable tr) {
        if (level >= sMinLevel) {
            Log.println(level, tag == null ? "null" : tag, withStack(msg, tr));
        }
    }

    private static String withStack(String msg, Throwable tr) {
        String text = msg == null ? "null" : msg;
        if (tr == null) {
            return text;
        }
        return text + '\n' + Log.getStackTraceString(tr);
    }
}
