package unnamed;

import com.huawei.connect.R;

/**
 * The class names that GsonUtils may create from JSON (a string array), by its name in the app's
 * R class.
 */
public final class AreaArrayRes {
    public static final int whiteModuleData = R.array.white_module_data;

    private AreaArrayRes() {
    }
}
