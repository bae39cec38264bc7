package unnamed;

import com.huawei.connect.R;

/**
 * Drawable resources of the web view's transfer page, by their names in the app's R class.
 */
public final class DrawableRes4 {
    public static final int transparent = R.drawable.transparent;

    private DrawableRes4() {
    }
}
