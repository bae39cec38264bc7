package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Default dark-status-bar adapter: the window's system UI flags with the light-status-bar flag
 * (dark icons) added.
 */
public class MiuiDarkModeAdapter implements StatusBarColor.DarkModeAdapter {

    @Override
    public int getDarkModeFlags(Window window) {
        return window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
}
