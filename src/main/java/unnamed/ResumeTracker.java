package unnamed;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Remembers which page came to the front last, and when.
 */
public final class ResumeTracker {

    private static volatile String lastResumed;

    private static volatile long lastResumeTime;

    private ResumeTracker() {
    }

    public static void a(Activity activity) {
        if (activity == null) {
            return;
        }
        lastResumed = activity.getClass().getName();
        lastResumeTime = SystemClock.elapsedRealtime();
    }
}
