package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.ColorRes;

/**
 * Status bar helpers of the web view pages; the window work is done by StatusBarColor.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setColors(Activity activity, @ColorRes int statusBarColor, @ColorRes int navBarColor) {
        StatusBarColor.changeStatusBarColor(activity, statusBarColor, navBarColor);
    }

    /**
     * Colours both bars with the day colour, or with the night colour while the UI is in night
     * mode.
     */
    public static void applyColor(Activity activity, @ColorRes int dayColor, @ColorRes int nightColor) {
        if (activity == null) {
            return;
        }
        int uiMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int color = uiMode == Configuration.UI_MODE_NIGHT_YES ? nightColor : dayColor;
        StatusBarColor.changeStatusBarColor(activity, color, color);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeightInternal(context);
    }
}
