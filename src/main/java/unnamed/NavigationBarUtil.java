package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Style of the navigation bar's buttons: style 1 light buttons (for a dark bar), 0 dark buttons
 * (for a light bar).
 */
public final class NavigationBarUtil {

    private NavigationBarUtil() {
    }

    /**
     * Whether the button style can be set (API 26 and later).
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void setNavigationBarStyle(Window window, int style) {
        if (window == null || !isSupported()) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (style == 1) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
