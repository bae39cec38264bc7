package unnamed;

import com.huawei.connect.R;

/**
 * Color resources used in dark mode, by their names in the app's R class.
 */
public final class ColorNightIds {
    public static final int appgallery_color_background = R.color.appgallery_color_background_night;

    private ColorNightIds() {
    }
}
