package unnamed;

import com.huawei.connect.R;

/**
 * View id resources of the framework parts, by their names in the app's R class.
 */
public final class ShortcutIds {
    public static final int content_textview = R.id.content_textview;
    public static final int not_remind_checkbox = R.id.not_remind_checkbox;

    private ShortcutIds() {
    }
}
