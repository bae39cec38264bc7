package unnamed;

import com.huawei.connect.R;

/**
 * Styleable attributes of the settings row, by its name in the app's R class. Index order as
 * SettingItem reads it: 0 content, 1 right arrow shown, 2 switch shown, 3 title, 4 content shown,
 * 5 star result shown, 6 split line shown, 7 star result, 8 switch checked.
 */
public final class StyleableAttrs {
    public static final int[] SettingItem = R.styleable.SettingItem;

    private StyleableAttrs() {
    }
}
