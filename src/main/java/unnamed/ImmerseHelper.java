package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays an activity's content out under a transparent status bar. A given top view is padded by
 * the status bar's height so that it stays clear of it.
 */
public final class ImmerseHelper {

    private static final String TAG = "ImmerseHelper";

    private ImmerseHelper() {
    }

    /**
     * @param contentId the content container whose first child is the layout root
     * @param topView a view to push below the status bar, or null
     * @param fitsSystemWindows whether the layout root still keeps clear of the system bars
     */
    public static void setImmersive(Activity activity, int contentId, View topView, boolean fitsSystemWindows) {
        if (activity == null || activity.getWindow() == null) {
            LogUtil.w(TAG, "setImmersive: no window");
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);

        View content = activity.findViewById(contentId);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            ((ViewGroup) content).getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (topView != null) {
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + ScreenUtil.getStatusBarHeight(),
                topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    public static void applyImmersive(Activity activity, int contentId, View topView, boolean fitsSystemWindows) {
        setImmersive(activity, contentId, topView, fitsSystemWindows);
    }
}
