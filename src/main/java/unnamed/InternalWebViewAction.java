package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Loads a page of an INTERNAL domain: posted with the common parameters, with history back
 * navigation.
 */
public class InternalWebViewAction extends WebViewAction {
    protected WebView webView;

    @Override
    public void load(Context context, WebView webView, String url, boolean firstLoad) {
        this.webView = webView;
        if (userAgent != null && firstLoad) {
            webView.getSettings().setUserAgentString(userAgent);
        }
        if (paramCreator != null) {
            webView.postUrl(url, paramCreator.createPostBytes(context, url, null));
        } else if (headers != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean handleBackPress(Context context) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
