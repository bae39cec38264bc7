package unnamed;

import com.huawei.connect.R;

/**
 * String resources of the framework parts, by their names in the app's R class.
 */
public final class ShortcutStrings {
    public static final int c_shortcut_btn_add = R.string.c_shortcut_btn_add;
    public static final int c_shortcut_btn_exit = R.string.c_shortcut_btn_exit;
    public static final int c_shortcut_checkbox_not_remind = R.string.c_shortcut_checkbox_not_remind;
    public static final int c_shortcut_dlg_content = R.string.c_shortcut_dlg_content;

    private ShortcutStrings() {
    }
}
