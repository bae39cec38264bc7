package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Leaves a page opened in guide mode ("guidefromag") by going back to the launcher activity of
 * this app, on top of what is already open.
 */
public final class ActivityGuide {
    private static final String TAG = "ActivityGuide";

    private ActivityGuide() {
    }

    public static void backToGuide(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            LogUtil.w(TAG, "no launcher activity");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "backToGuide failed: " + e.getMessage());
        }
    }
}
