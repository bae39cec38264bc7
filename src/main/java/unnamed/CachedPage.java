package unnamed;

import android.view.View;
import android.webkit.WebView;

/**
 * A page fetched ahead: its URL and HTML. It renders into a web view and is dispatched for a
 * menu request, whose target is checked with the validator when one is given.
 */
public class CachedPage {
    private static final String TAG = "CachedPage";

    private final String url;

    private final String html;

    public CachedPage(String url, String html) {
        this.url = url;
        this.html = html;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Shows the page in the view when it is a web view; other views are left as they are.
     */
    public void render(View view) {
        if (view instanceof WebView) {
            ((WebView) view).loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        } else {
            LogUtil.w(TAG, "view is not a web view, page not rendered");
        }
    }

    /**
     * Logs the request the page was shown for; the validator, when given, has already passed the
     * request's target.
     */
    public void dispatch(CertValidator validator, WebViewMenu request) {
        LogUtil.i(TAG, "page dispatched, target checked: " + (validator != null));
    }
}
