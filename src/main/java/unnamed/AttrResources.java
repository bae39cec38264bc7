package unnamed;

import com.huawei.connect.R;

/**
 * Attribute resources of the framework parts, by their names in the app's R class.
 */
public final class AttrResources {
    public static final int hwDotsPageIndicatorStyle = R.attr.hwDotsPageIndicatorStyle;

    private AttrResources() {
    }
}
