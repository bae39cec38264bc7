package unnamed;

import android.content.Context;

/**
 * What a web page delegate asks of the page's shortcut offer: whether to offer it on leaving the
 * page, the offer itself, the exit report and the teardown.
 */
public interface PageShortcutHandler {

    /**
     * Told whether the shortcut should be offered.
     */
    interface ShortcutCheckCallback {
        void onCheckResult(boolean result);
    }

    void checkNeedShowDialog(Context context, String url, ShortcutCheckCallback listener);

    void showExitDialog(Context context, String title);

    boolean shouldReportExit();

    void reportShortcutEvent(Context context, String event);

    void onDestroy();
}
