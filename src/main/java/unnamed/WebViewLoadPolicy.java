package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.util.Map;

/**
 * Decides how a web view delegate loads its pages (by the domain whitelist) and takes part in the
 * page's life: back presses, menu updates, page callbacks and clean-up.
 */
public interface WebViewLoadPolicy {

    void loadPage(Context context, WebView webView, String url, Map<String, String> headers, String refererUrl);

    boolean handleBackPress(Context context);

    void setViewCallback(ViewCallback viewCallback);

    void handleView(Context context, View view, WebViewMenu request);

    void setLoadCallback(PermissionResultListener callback);

    void setEnableJsObject(boolean enable);

    void releaseJsObject(Context context);

    void setUserAgent(String userAgent);

    boolean shouldOverrideUrl(Context context, WebView view, String url);

    void onPageStarted(WebView view);

    void setParamCreator(PostParamCreator paramCreator);

    void onJsCallback(String name, String value);

    void onPageFinished(WebView view, String url);

    /**
     * Whether the policy consumes a back press before the page's own history is used.
     */
    default boolean interceptBack(Context context) {
        return handleBackPress(context);
    }

    default boolean shouldOverrideUrlLoading(Context context, WebView view, String url) {
        return shouldOverrideUrl(context, view, url);
    }

    default void setCallback(ViewCallback callback) {
        setViewCallback(callback);
    }

    default void setPermissionListener(PermissionResultListener listener) {
        setLoadCallback(listener);
    }

    /**
     * Brings the menu of the page up to date with its URL and options.
     */
    default void updateMenu(Context context, View view, WebViewMenu menu) {
        handleView(context, view, menu);
    }

    /**
     * Loads the current page again.
     */
    default void reload(WebView webView) {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Shows content the client already has (for example a server answer) as the page of the URL.
     */
    default void loadUrl(String url, String content) {
        LogUtil.w("WebViewLoadPolicy", "this policy shows no prepared content: " + UrlLogSanitizer.sanitize(url));
    }

    /**
     * Releases what the policy holds for the page when the page goes away.
     */
    default void onDestroy(Context context) {
        releaseJsObject(context);
    }

    /**
     * Whether the page is an old floating web view; a policy that treats all pages alike
     * ignores it.
     */
    default void setOldBuoyWebview(boolean oldBuoyWebview) {
    }

    /**
     * The name of the delegate the policy serves; a policy that serves all delegates alike
     * ignores it.
     */
    default void setDelegateUri(String delegateUri) {
    }
}
