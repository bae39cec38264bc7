package unnamed;

import com.huawei.connect.R;

/**
 * Color resources of the framework parts, by their names in the app's R class.
 */
public final class ColorRes2 {
    public static final int appgallery_color_sub_background = R.color.appgallery_color_sub_background;
    public static final int appgallery_text_color_primary = R.color.appgallery_text_color_primary;
    public static final int black_alpha_5 = R.color.black_alpha_5;
    public static final int cardview_stroke = R.color.cardview_stroke;
    public static final int emui_black = R.color.emui_black;
    public static final int emui_color_gray_5 = R.color.emui_color_gray_5;
    public static final int emui_functional_blue = R.color.emui_functional_blue;
    public static final int transparent = R.color.transparent;

    private ColorRes2() {
    }
}
