package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Opens a page of an EXPLOR domain in the browser instead of the web view; a web view opened just
 * for it is closed.
 */
public class ExplorWebViewAction extends WebViewAction {
    private static final String TAG = "ExplorWebViewAction";

    @Override
    public void load(Context context, WebView webView, String url, boolean firstLoad) {
        openInBrowser(context, url);
        if (firstLoad && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean shouldOverrideUrl(Context context, WebView view, String url) {
        openInBrowser(context, url);
        return true;
    }

    private static void openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "no browser for the url");
        }
    }
}
