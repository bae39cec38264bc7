package unnamed;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Key handling shared by the framework's activities: the back key closes the activity's open
 * soft keyboard first.
 */
public final class KeyHandler {

    private KeyHandler() {
    }

    /**
     * Handles the key for the activity before the activity itself does.
     */
    public static void a(int keyCode, KeyEvent event, Activity activity) {
        if (keyCode != KeyEvent.KEYCODE_BACK || activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
            activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
