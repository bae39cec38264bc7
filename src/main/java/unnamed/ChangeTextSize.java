package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * Size conversions of the video kit, and the test that keeps its gestures out of the system bars.
 */
public final class ChangeTextSize {

    public static final ChangeTextSize INSTANCE = new ChangeTextSize();

    private ChangeTextSize() {
    }

    /**
     * dp in pixels for the context's display, rounded; null without a context.
     */
    public Integer dpToPx(Context context, int dp) {
        return scaleSize(context, dp);
    }

    /**
     * dp in pixels for the context's display, rounded; null without a context.
     */
    public static Integer scaleSize(Context context, int dp) {
        if (context == null) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Height of the system navigation bar, 0 when the system defines none.
     */
    public static int getNavigationBarHeight(Resources resources) {
        return systemDimen(resources, "navigation_bar_height");
    }

    /**
     * True for a touch that starts in the status bar band at the top of the screen or in the
     * navigation bar band at its bottom: those drags belong to the system (pulling the shade,
     * going home), not to the player's seek, brightness and volume gestures.
     */
    public static boolean shouldIgnoreTouch(Context context, MotionEvent event) {
        if (context == null || event == null) {
            return false;
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float rawY = event.getRawY();
        int statusBarHeight = systemDimen(resources, "status_bar_height");
        int navigationBarHeight = getNavigationBarHeight(resources);
        return rawY < statusBarHeight || rawY > metrics.heightPixels - navigationBarHeight;
    }

    private static int systemDimen(Resources resources, String name) {
        if (resources == null) {
            return 0;
        }
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
