package unnamed;

import com.huawei.connect.R;

/**
 * View ids of the card and tab framework, by their names in the app's R class.
 */
public final class IdRes2 {
    public static final int audio_play_float_button = R.id.audio_play_float_button;
    public static final int content_desc_one = R.id.content_desc_one;
    public static final int content_desc_three = R.id.content_desc_three;
    public static final int content_desc_two = R.id.content_desc_two;
    public static final int exposure_detail_id = R.id.exposure_detail_id;
    public static final int exposure_visible_time = R.id.exposure_visible_time;
    public static final int glide_tag_id = R.id.glide_tag_id;
    public static final int header_content = R.id.header_content;
    public static final int header_img = R.id.header_img;
    public static final int header_loading_tips = R.id.header_loading_tips;
    public static final int header_next_tab = R.id.header_next_tab;
    public static final int hiappbase_category_spinnerL = R.id.hiappbase_category_spinnerL;
    public static final int hiappbase_category_spinnerR = R.id.hiappbase_category_spinnerR;
    public static final int hiappbase_data_layout_id = R.id.hiappbase_data_layout_id;
    public static final int hiappbase_expand_layout_id = R.id.hiappbase_expand_layout_id;
    public static final int hiappbase_filter_switch_id = R.id.hiappbase_filter_switch_id;
    public static final int hiappbase_filter_textview_id = R.id.hiappbase_filter_textview_id;
    public static final int hiappbase_title_layout_id = R.id.hiappbase_title_layout_id;
    public static final int horizon_tab_expand_scroll_layout_id = R.id.horizon_tab_expand_scroll_layout_id;
    public static final int loadingBar_layout = R.id.loadingBar_layout;
    public static final int prompt_id = R.id.prompt_id;
    public static final int refresh_info_id = R.id.refresh_info_id;
    public static final int remind_layout = R.id.remind_layout;
    public static final int risk_img = R.id.risk_img;
    public static final int setting_btn = R.id.setting_btn;
    public static final int setting_tv = R.id.setting_tv;
    public static final int tab_recycler_view = R.id.tab_recycler_view;
    public static final int tabsContentLayout = R.id.tabsContentLayout;
    public static final int tabsViewPager = R.id.tabsViewPager;
    public static final int tips = R.id.tips;
    public static final int title_desc = R.id.title_desc;
    public static final int toggle = R.id.toggle;
    public static final int warn_btn = R.id.warn_btn;
    public static final int warn_image = R.id.warn_image;
    public static final int warn_text_one = R.id.warn_text_one;
    public static final int warn_text_two = R.id.warn_text_two;
    public static final int warning_string = R.id.warning_string;

    private IdRes2() {
    }
}
