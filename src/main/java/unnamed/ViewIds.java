package unnamed;

import com.huawei.connect.R;

/**
 * View ids of the web view and progress button, by their names in the app's R class.
 */
public final class ViewIds {
    public static final int activity_area_webview = R.id.activity_area_webview;
    public static final int area_webview_progress_bar = R.id.area_webview_progress_bar;
    public static final int hiappbase_arrow_layout = R.id.hiappbase_arrow_layout;
    public static final int hiappbase_menu_layout = R.id.hiappbase_menu_layout;
    public static final int hwprogressbutton_percentage_text_view = R.id.hwprogressbutton_percentage_text_view;
    public static final int hwprogressbutton_progress_bar = R.id.hwprogressbutton_progress_bar;
    public static final int reserve_share_comment_layout_root = R.id.reserve_share_comment_layout_root;
    public static final int setting = R.id.setting;
    public static final int setting_content = R.id.setting_content;
    public static final int title = R.id.title;
    public static final int title_layout = R.id.title_layout;
    public static final int title_text = R.id.title_text;
    public static final int wap_menu_share = R.id.wap_menu_share;
    public static final int web_error_layout = R.id.web_error_layout;

    private ViewIds() {
    }
}
