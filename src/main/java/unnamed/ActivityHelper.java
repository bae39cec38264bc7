package unnamed;

import android.app.Activity;

/**
 * Checks on an activity before a window is shown over it.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * True when no window can be shown over the activity: none, finishing or destroyed.
     */
    public static boolean isActivityUnusable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
