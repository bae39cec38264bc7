package unnamed;

import com.huawei.connect.R;

/**
 * View ids of the common custom dialog's layout, by their names in the app's R class.
 */
public final class IdResourceIds {
    public static final int commui_dialog_scroll_content = R.id.commui_dialog_scroll_content;
    public static final int k1_dialog_btn_negative = R.id.k1_dialog_btn_negative;
    public static final int k1_dialog_btn_neutral = R.id.k1_dialog_btn_neutral;
    public static final int k1_dialog_btn_positive = R.id.k1_dialog_btn_positive;
    public static final int k1_dialog_devider_1 = R.id.k1_dialog_devider_1;
    public static final int k1_dialog_devider_second = R.id.k1_dialog_devider_second;
    public static final int k1_dialog_iv_title = R.id.k1_dialog_iv_title;
    public static final int k1_dialog_llyt_btn_panel = R.id.k1_dialog_llyt_btn_panel;
    public static final int k1_dialog_llyt_message = R.id.k1_dialog_llyt_message;
    public static final int k1_dialog_lv_content = R.id.k1_dialog_lv_content;
    public static final int k1_dialog_pb_progressbar = R.id.k1_dialog_pb_progressbar;
    public static final int k1_dialog_rlyt_content = R.id.k1_dialog_rlyt_content;
    public static final int k1_dialog_rlyt_title = R.id.k1_dialog_rlyt_title;
    public static final int k1_dialog_tv_message = R.id.k1_dialog_tv_message;
    public static final int k1_dialog_tv_title = R.id.k1_dialog_tv_title;

    private IdResourceIds() {
    }
}
