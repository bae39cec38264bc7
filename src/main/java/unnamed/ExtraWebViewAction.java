package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Loads a page of an EXTRA domain plainly (with the caller's headers, no common parameters).
 */
public class ExtraWebViewAction extends InternalWebViewAction {
    @Override
    public void load(Context context, WebView webView, String url, boolean firstLoad) {
        this.webView = webView;
        if (userAgent != null && firstLoad) {
            webView.getSettings().setUserAgentString(userAgent);
        }
        if (headers != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }
}
