package unnamed;

import com.huawei.connect.R;

/**
 * Layout resources of the framework parts, by their names in the app's R class.
 */
public final class ShortcutLayouts {
    public static final int c_shortcut_confirm = R.layout.c_shortcut_confirm;

    private ShortcutLayouts() {
    }
}
