package unnamed;

import com.huawei.connect.R;

/**
 * View tag keys, by their names in the app's R class.
 */
public final class TagIds {
    /**
     * Time (ms) of a view's last accepted click, kept for the repeated-click check.
     */
    public static final int last_click_time = R.id.last_click_time;

    private TagIds() {
    }
}
