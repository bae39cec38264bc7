package unnamed;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Takes part in the life of a general web view page (see
 * GeneralWebViewDelegate.registerWebViewListener): created with a public no-argument
 * constructor for each delegate, told of its creation, loads and end, and asked first about every
 * URL the page navigates to. Page callbacks get the delegate's main-thread handler.
 */
public interface WebViewListener {
    void onCreate(Context context);

    void onDestroy(Context context);

    /**
     * @param url the first URL the page loads
     */
    void onLoadPage(String url);

    /**
     * @param bodyLayout the page's layout that holds the bottom area
     * @return the bottom layout the listener put in place, null for none
     */
    LinearLayout inflateBottomLayout(Context context, LinearLayout bodyLayout);

    /**
     * @param methodName name under which the page's JS API was added
     */
    void onCreateJsApi(Context context, String methodName);

    void onPageStarted(Context context, WebView webView, String url, String loadPageUrl, Handler handler);

    void onPageFinished(Context context, String url, Handler handler);

    /**
     * @return true when the listener handled the URL, so neither the load policy nor the web view
     *         loads it
     */
    boolean shouldOverrideUrlLoading(Context context, WebView webView, String url);
}
