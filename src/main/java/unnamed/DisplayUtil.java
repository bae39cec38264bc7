package unnamed;

import android.content.Context;

/**
 * Screen measures for the media pages; the work is done by ScreenUtil.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return ScreenUtil.dpToPx(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeightInternal(context);
    }
}
