/*
 * Receives the loaded icon for WapShortcutHelper and then either requests the shortcut or falls
 * back to the install dialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class ShortcutIconCallback implements IconLoadListener {

    public final Context context;

    public final String title;

    public final ShortcutProvider provider;

    public final WapShortcutHelper helper;

    public ShortcutIconCallback(WapShortcutHelper helper, Context context, String title, ShortcutProvider provider) {
        this.helper = helper;
        this.context = context;
        this.title = title;
        this.provider = provider;
    }

    @Override
    public void onBitmapLoaded(Bitmap icon) {
        if (context == null) {
            helper.dismissLoadingDialog();
            return;
        }
        if (icon == null) {
            helper.showInstallDialog(context, title);
            return;
        }
        String realUrl = helper.encodeShortcutUrl();
        if (TextUtils.isEmpty(realUrl)) {
            helper.showInstallDialog(context, title);
            return;
        }
        String deepLink = helper.buildDeepLink(context, realUrl);
        if (TextUtils.isEmpty(deepLink)) {
            helper.showInstallDialog(context, title);
            return;
        }
        ShortcutInfo2 info = helper.buildShortcutInfo(icon, title, deepLink);
        // Both dialogs are dismissed right after the request, without waiting for
        // ShortcutCreateCallback.
        provider.createShortcut(context, info, new ShortcutCreateCallback(this));
        helper.dismissLoadingDialog();
        helper.dismissInstallDialog();
    }

}
