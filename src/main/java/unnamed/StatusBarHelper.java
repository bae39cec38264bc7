package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorRes;

/**
 * Status and navigation bar set-up of the app's activities; the window work is done by
 * StatusBarColor.
 */
public final class StatusBarHelper {

    /**
     * setTextColor value for light (white) status bar text.
     */
    public static final int TEXT_LIGHT = 1;

    /**
     * setTextColor value for dark status bar text.
     */
    public static final int TEXT_DARK = 0;

    private StatusBarHelper() {
    }

    /**
     * Colours both bars from colour resources and picks icon colours that stay readable on them.
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int statusBarColor, @ColorRes int navBarColor) {
        StatusBarColor.changeStatusBarColor(activity, statusBarColor, navBarColor);
    }

    public static void setStatusBarColors(Activity activity, @ColorRes int statusBarColor, @ColorRes int navBarColor) {
        StatusBarColor.changeStatusBarColor(activity, statusBarColor, navBarColor);
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void setTranslucent(Window window) {
        if (window != null) {
            StatusBarColor.applyLegacyTranslucent(window);
        }
    }

    public static void initStatusBar(Window window) {
        setTranslucent(window);
    }

    /**
     * True when the system lets the app choose light or dark status bar icons.
     */
    public static boolean isTextColorSupported() {
        return StatusBarColor.supportsDarkIcons();
    }

    /**
     * {@link #TEXT_LIGHT} for light text, {@link #TEXT_DARK} for dark text.
     */
    public static void setTextColor(Window window, int textColor) {
        if (window != null) {
            StatusBarColor.setStatusBarLight(window, textColor);
        }
    }

    /**
     * Keeps the activity's content below the status bar: its root view fits the system windows.
     */
    public static void adaptStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            View root = ((ViewGroup) content).getChildAt(0);
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }

    public static void applyTransparentStatusBar(Window window) {
        setTranslucent(window);
    }
}
