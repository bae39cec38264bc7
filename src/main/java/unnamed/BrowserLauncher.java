package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a URL (the second value) in the device's browser. The flag asks to close the calling
 * activity afterwards.
 */
public class BrowserLauncher implements ActionLauncher {
    private static final String TAG = "BrowserLauncher";

    @Override
    public void startAction(Context context, String firstValue, String url, boolean flag) {
        if (context == null || TextUtils.isEmpty(url)) {
            LogUtil.w(TAG, "no context or url");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            if (flag && context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "no browser for the url");
        }
    }
}
