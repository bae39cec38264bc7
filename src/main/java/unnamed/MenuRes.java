package unnamed;

import com.huawei.connect.R;

/**
 * Menu resources of the framework parts, by their names in the app's R class.
 */
public final class MenuRes {
    public static final int app_detail = R.menu.app_detail;

    private MenuRes() {
    }
}
