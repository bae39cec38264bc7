package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Light or dark system-bar icons for a window.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Dark status and navigation bar icons exist from Android 8.0 (API 26).
     */
    public static boolean isDarkIconSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * mode 1 draws dark icons (for a light bar), 0 light icons (for a dark bar).
     */
    public static void setDarkIconMode(Window window, int mode) {
        if (window == null || !isDarkIconSupported()) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        int darkFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        if (mode == 1) {
            flags |= darkFlags;
        } else {
            flags &= ~darkFlags;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
