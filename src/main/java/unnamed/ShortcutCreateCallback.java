/*
 * After a shortcut is created, reports event code 19 with the helper's shortcut URL and the
 * activity's service type, then logs success. A null context on the icon callback skips both.
 */
package unnamed;

public class ShortcutCreateCallback implements ShortcutProvider.ShortcutCreateListener {

    public final ShortcutIconCallback callback;

    public ShortcutCreateCallback(ShortcutIconCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onShortcutCreated(ShortcutInfo2 shortcutInfo) {
        if (callback.context == null) {
            return;
        }
        EventReporter.report("19", callback.helper.shortcutUrl,
                DisplayUtil2.getServiceType(ActivityUtil.getActivity(callback.context)));
        WebViewLogger.instance.info("WapShortcutHelperImpl", "create shortcut success");
    }

}
