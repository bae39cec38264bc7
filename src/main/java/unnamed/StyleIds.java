package unnamed;

import com.huawei.connect.R;

/**
 * Style resources of the framework parts, by their names in the app's R class.
 */
public final class StyleIds {
    public static final int AppGallery_Widget_Toolbar_Menu = R.style.AppGallery_Widget_Toolbar_Menu;
    public static final int Theme_Emui_HwProgressButton = R.style.Theme_Emui_HwProgressButton;
    public static final int Widget_Emui_HwProgressButton_Normal_Light = R.style.Widget_Emui_HwProgressButton_Normal_Light;

    private StyleIds() {
    }
}
