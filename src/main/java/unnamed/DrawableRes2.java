package unnamed;

import com.huawei.connect.R;

/**
 * Drawable resources of the framework parts, by their names in the app's R class.
 */
public final class DrawableRes2 {
    public static final int btn_normal = R.drawable.btn_normal;
    public static final int hiappbase_line_image_selector = R.drawable.hiappbase_line_image_selector;
    public static final int hwappbarpattern_selector_item_bg = R.drawable.hwappbarpattern_selector_item_bg;
    public static final int mask_image_allround_medium_selector = R.drawable.mask_image_allround_medium_selector;
    public static final int mask_image_allround_selector = R.drawable.mask_image_allround_selector;
    public static final int mask_image_allround_smaller_selector = R.drawable.mask_image_allround_smaller_selector;
    public static final int mask_image_appicon_allround_selector = R.drawable.mask_image_appicon_allround_selector;
    public static final int mask_image_appicon_bigger_selector = R.drawable.mask_image_appicon_bigger_selector;
    public static final int mask_image_normal_selector = R.drawable.mask_image_normal_selector;
    public static final int no_search_result = R.drawable.no_search_result;
    public static final int round_icon_border = R.drawable.round_icon_border;
    public static final int star_yellow_immer = R.drawable.star_yellow_immer;

    private DrawableRes2() {
    }
}
