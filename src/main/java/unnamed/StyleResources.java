package unnamed;

import com.huawei.connect.R;

/**
 * Style resources of the framework parts, by their names in the app's R class.
 */
public final class StyleResources {
    public static final int Theme_Emui_HwDotsPageIndicator = R.style.Theme_Emui_HwDotsPageIndicator;

    private StyleResources() {
    }
}
