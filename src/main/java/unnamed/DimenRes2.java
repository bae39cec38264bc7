package unnamed;

import com.huawei.connect.R;

/**
 * Dimensions of the card and tab framework, by their names in the app's R class.
 */
public final class DimenRes2 {
    public static final int appgallery_card_icon_size_large = R.dimen.appgallery_card_icon_size_large;
    public static final int appgallery_card_stroke_width = R.dimen.appgallery_card_stroke_width;
    public static final int appgallery_elements_margin_horizontal_l = R.dimen.appgallery_elements_margin_horizontal_l;
    public static final int appgallery_elements_margin_horizontal_m = R.dimen.appgallery_elements_margin_horizontal_m;
    public static final int appgallery_elements_margin_vertical_l = R.dimen.appgallery_elements_margin_vertical_l;
    public static final int appgallery_grid_layout_space = R.dimen.appgallery_grid_layout_space;
    public static final int appgallery_hwtoolbar_split_menu_height = R.dimen.appgallery_hwtoolbar_split_menu_height;
    public static final int appgallery_large_icon_default_corner_radius = R.dimen.appgallery_large_icon_default_corner_radius;
    public static final int appgallery_max_padding_start = R.dimen.appgallery_max_padding_start;
    public static final int appgallery_text_margin_vertical = R.dimen.appgallery_text_margin_vertical;
    public static final int hiappbase_audio_float_btn_size = R.dimen.hiappbase_audio_float_btn_size;
    public static final int hiappbase_bottom_tab_height = R.dimen.hiappbase_bottom_tab_height;
    public static final int hiappbase_refresh_header_height = R.dimen.hiappbase_refresh_header_height;
    public static final int hiappbase_refresh_header_height_big_font = R.dimen.hiappbase_refresh_header_height_big_font;
    public static final int hwsearchview_preferred_height = R.dimen.hwsearchview_preferred_height;
    public static final int margin_s = R.dimen.margin_s;
    public static final int tab_column_height = R.dimen.tab_column_height;
    public static final int ui_4_dp = R.dimen.ui_4_dp;

    private DimenRes2() {
    }
}
