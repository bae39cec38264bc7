/*
 * Static logging helpers that put a fixed marker in front of every tag. info and error write
 * through android.util.Log, while debug discards its input.
 */
package unnamed;

import android.util.Log;

/**
 * 安全日志类
 *
 */
public class SecurityLog {

    /**
     * For example, tag "Net" becomes "SecurityComp10105306: Net".
     */
    public static String buildTag(String tag) {
        return "SecurityComp10105306: " + tag;
    }

    /**
     * 空实现，不输出任何信息。
     *
     * @param tag
     * @param message
     */
    public static void debug(String tag, String message) {
    }


    public static void info(String tag, String message) {
        Log.i(buildTag(tag), message);
    }


    public static void error(String tag, String message) {
        Log.e(buildTag(tag), message);
    }
}
