package unnamed;

import com.huawei.connect.R;

/**
 * Color resources of the framework parts, by their names in the app's R class.
 */
public final class ColorRes3 {
    public static final int appgallery_shadow_layout_default_color = R.color.appgallery_shadow_layout_default_color;
    public static final int transparent = R.color.transparent;

    private ColorRes3() {
    }
}
