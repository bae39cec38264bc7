package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Reads the layout direction of a context's configuration.
 */
public final class LayoutDirectionUtils {

    private LayoutDirectionUtils() {
    }

    /**
     * True when the context lays out right to left (Arabic, Hebrew and the like). A null context
     * counts as left to right.
     */
    public static boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
