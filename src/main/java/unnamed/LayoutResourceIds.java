package unnamed;

import com.huawei.connect.R;

/**
 * Layout of the common custom dialog, by its name in the app's R class.
 */
public final class LayoutResourceIds {
    public static final int k1_commonui_custom_dialog = R.layout.k1_commonui_custom_dialog;

    private LayoutResourceIds() {
    }
}
