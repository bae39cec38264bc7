package unnamed;

import com.huawei.connect.R;

/**
 * Dimension resources of the framework parts, by their names in the app's R class.
 */
public final class DimenRes3 {
    public static final int appgallery_shadow_layout_default_corner_radius = R.dimen.appgallery_shadow_layout_default_corner_radius;
    public static final int appgallery_shadow_layout_default_limit_width = R.dimen.appgallery_shadow_layout_default_limit_width;

    private DimenRes3() {
    }
}
