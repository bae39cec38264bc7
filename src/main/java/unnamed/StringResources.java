package unnamed;

import com.huawei.connect.R;

/**
 * String resources of the framework parts, by their names in the app's R class.
 */
public final class StringResources {
    public static final int emui_text_font_family_regular = R.string.emui_text_font_family_regular;

    private StringResources() {
    }
}
