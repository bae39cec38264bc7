package unnamed;

import android.view.View;

/**
 * The display helpers of {@link DisplayUtils} under the names the web view and list headers call.
 */
public class ViewUtils extends DisplayUtils {

    /**
     * Adds the configured extra side padding of the display to the view.
     */
    public static void adjustForDisplay(View view) {
        applyExtraPadding(view);
    }
}
