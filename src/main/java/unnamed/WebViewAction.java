package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

/**
 * Loads a URL of one whitelist type (see {@link WebCallback}) and handles its page's events. The
 * load policy fills the settings before load.
 */
public abstract class WebViewAction {
    private static final String TAG = "WebViewAction";

    protected WebCallback viewType;

    protected WebCallback callbackType;

    protected String userAgent;

    protected PermissionResultListener loadCallback;

    protected boolean enableJsObject;

    protected Map<String, String> headers;

    protected String firstUrl;

    protected PostParamCreator paramCreator;

    protected String refererUrl;

    protected ViewCallback viewCallback;

    public void setViewType(WebCallback viewType) {
        this.viewType = viewType;
    }

    public void setCallbackType(WebCallback callbackType) {
        this.callbackType = callbackType;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setLoadCallback(PermissionResultListener loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setEnableJsObject(boolean enableJsObject) {
        this.enableJsObject = enableJsObject;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setFirstUrl(String firstUrl) {
        this.firstUrl = firstUrl;
    }

    public void setParamCreator(PostParamCreator paramCreator) {
        this.paramCreator = paramCreator;
    }

    public void setRefererUrl(String refererUrl) {
        this.refererUrl = refererUrl;
    }

    public void setViewCallback(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * Adds the page's JS API to the web view.
     *
     * @return the name it was added under, null when this type of page gets none
     */
    public String createJsApi(Context context, WebView webView) {
        return null;
    }

    /**
     * @return the JS object this type of page gets, null when none
     */
    public JsObject createJsObject(Context context, WebView webView) {
        return null;
    }

    /**
     * @param firstLoad true for the first page of this web view
     */
    public abstract void load(Context context, WebView webView, String url, boolean firstLoad);

    /**
     * Goes back in the web view's history when it can.
     *
     * @return true when the back press was used
     */
    public boolean handleBackPress(Context context) {
        return false;
    }

    /**
     * @return true when the action handled the URL itself and the web view must not load it
     */
    public boolean shouldOverrideUrl(Context context, WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /**
     * Hands a JS callback's value back to the page's function of that name.
     */
    public void onJsCallback(WebView webView, String name, String value) {
        if (webView == null || StringEmptyChecker.isBlank(name)) {
            return;
        }
        String argument = value == null ? "null" : org.json.JSONObject.quote(value);
        webView.evaluateJavascript(name + "(" + argument + ")", null);
        LogUtil.d(TAG, "js callback " + name);
    }
}
