package unnamed;

import android.os.SystemClock;

/**
 * App-wide page state: whether the pages are being closed to restart (language, country or
 * version change) and when a page last went to the background.
 */
public final class ActivityStateManager {

    private static volatile boolean restarting;

    private static volatile long lastPauseTime;

    private ActivityStateManager() {
    }

    /**
     * The pages are closing to start again; a page resumed after that clears it.
     */
    public static void e() {
        restarting = true;
    }

    /**
     * A page paused.
     */
    public static void f() {
        lastPauseTime = SystemClock.elapsedRealtime();
    }

    public static boolean isRestarting() {
        return restarting;
    }

    public static void clearRestarting() {
        restarting = false;
    }

    /**
     * elapsedRealtime of the last pause; 0 before any.
     */
    public static long getLastPauseTime() {
        return lastPauseTime;
    }
}
