package unnamed;

import com.huawei.connect.R;

/**
 * Color resources of the web view, by their names in the app's R class.
 */
public final class ColorIds {
    public static final int appgallery_color_background = R.color.appgallery_color_background;

    private ColorIds() {
    }
}
