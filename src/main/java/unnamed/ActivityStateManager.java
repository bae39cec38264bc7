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
}
