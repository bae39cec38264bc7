package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Layout direction of a context.
 */
public final class LayoutDirectionHelper {

    private LayoutDirectionHelper() {
    }

    /**
     * Whether the context lays out right to left; false without a context.
     */
    public static boolean isRtl(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
