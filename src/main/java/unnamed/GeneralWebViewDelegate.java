/*
 * Hosts a configurable web page in a WebView by delegating behavior to pluggable helper classes.
 * Those classes are registered once through the static register methods and instantiated by
 * reflection in onCreate, which also registers the delegate with LaunchCallbackManager under TAG.
 * Page loads go through loadPage or loadCustomUrl, which record the URL and hand it to the load
 * policy. DelegateWebViewClient passes page and navigation events to the listener and then the
 * policy. onDestroy notifies both and unregisters the delegate.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;

import java.lang.ref.WeakReference;
import java.util.Map;

public class GeneralWebViewDelegate extends AbstractWebViewDelegate implements LaunchCallback, WebViewCallback {

    public static final String TAG = "GeneralWebViewDelegate";

    /**
     * These class slots are static, so they are shared by every delegate; they are read only in
     * onCreate, so a registration affects only delegates created after it.
     */
    public static Class<? extends FileChooser> webViewChooseFileClass;

    public static Class<? extends WebViewListener> webViewListenerClass;

    public static Class<? extends WebViewPolicy> webViewLoadPolicyClass;

    public static Class<? extends WebViewAgent> webViewAgentClass;

    /**
     * Stays null when no agent class is registered or instantiation fails, in which case
     * getWebViewAgent falls back to the parent's value.
     */
    public WebViewAgent webViewAgent = null;

    public WebViewListener webViewListener = null;

    /**
     * Holds the first URL passed to loadPage; later loads leave it unchanged while it is
     * non-empty.
     */
    public String initStartUrl;

    /**
     * The most recent URL from loadPage or loadCustomUrl; it is handed to the listener in
     * onPageStarted alongside the URL actually starting.
     */
    public String loadPageUrl;

    public PostParamCreator getPostWapParamCreator() {
        return createWapParamCreator();
    }

    @Override
    public String getWebViewAgent() {
        if (webViewAgent != null) {
            return webViewAgent.getAgentName();
        }
        return super.getWebViewAgent();
    }

    public boolean isInternalWebView(String url) {
        return UrlParamParser.isInternalUrl(url);
    }

    public boolean isInBuoyWebview(WebView webView) {
        return BuoyUtils.isBuoyWebView(webView);
    }

    public boolean isInstallWebView(String url) {
        return UrlParamParser.isInstallUrl(url);
    }

    public String getPostClientParams(Context context) {
        return UrlParamParser.getClientParams(context);
    }

    public Map<String, String> getParamsFromUrl(String url) {
        return UrlParamParser.parseParams(url);
    }

    public String getCurrentUrl() {
        // Returns null before a WebView exists instead of failing.
        if (webview != null) {
            return webview.getUrl();
        } else {
            return null;
        }
    }

    public WebView getWebview() {
        return webview;
    }

    /**
     * className is used as the target URL, methodName as a header and methodparams as the body;
     * every failed check only logs a warning and returns without posting.
     */
    public void getPostData(String className, String methodName, String methodparams, String type,
        boolean jsonAuth) {
        if (context == null || webview == null) {
            WebViewLogger.instance.warn(TAG, "getPostData error context or webview");
            return;
        }
        // Only "JSON" and "KV" are accepted, compared case-sensitively, so "json" is rejected.
        if (StringUtils.isBlank(className) ||
            (!"JSON".equals(type) && !"KV".equals(type))) {
            WebViewLogger.instance.warn(TAG, "getPostData param error");
            return;
        }

        if (!isInternalWebView(className)) {
            WebViewLogger.instance.warn(TAG, "getPostData url not INTERNAL");
            return;
        }

        // The URL is sanitized and logged only when Logger2 is enabled.
        if (Logger2.isEnabled()) {
            WebViewLogger.instance.info(TAG,
                "getPostData url:" + UrlLogSanitizer.sanitize(className) + ";postDataType:" + type);
        }
        PostRequest.Builder requestBuilder = new PostRequest.Builder();
        requestBuilder.setUrl(className);
        requestBuilder.setHeader(methodName);
        requestBuilder.setBody(methodparams);
        requestBuilder.setFlag(jsonAuth);
        requestBuilder.setPostDataType(type);
        requestBuilder.setParamCreator(createWapParamCreator());
        UrlParamParser.sendPostData(context, webview, requestBuilder);
    }

    public void requestWhitelist(UpgradeListener upgradeListener) {
        UrlParamParser.requestWhitelist(upgradeListener);
    }

    @Override
    public void onDestroy() {
        // The listener and policy are told first, then the LaunchCallbackManager entry added in
        // onCreate under the same TAG key is removed, and only then does super.onDestroy run.
        if (webViewListener != null) {
            webViewListener.onDestroy(getContext());
        }
        if (webViewLoadPolicy != null) {
            webViewLoadPolicy.onDestroy(getContext());
        }
        LaunchCallbackManager.getInstance().unregister(TAG);
        super.onDestroy();
    }

    /**
     * webview开始加载入口
     *
     * @param url Url
     */
    @Override
    public void loadPage(final String url) {
        // Set to 1 here and in loadCustomUrl, while showNotInWhiteListError sets 2.
        status = 1;
        loadPageUrl = url;

        // Only the first load while initStartUrl is empty records it and fires onLoadPage:
        // loadPage("a") then loadPage("b") leaves initStartUrl "a" and loadPageUrl "b".
        if (StringUtils.isEmpty(initStartUrl)) {
            initStartUrl = url;
            if (webViewListener != null) {
                webViewListener.onLoadPage(initStartUrl);
            }
        }
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }

        // Without a policy the URL is recorded but nothing is loaded.
        if (webViewLoadPolicy == null) {
            WebViewLogger.instance.error(TAG, "webViewLoadPolicy null");
        } else {
            webViewLoadPolicy.loadPage(getContext(), webview, loadPageUrl, businessParams, method);
        }
    }

    @Override
    public void initWebview() {
        // The clients are installed after the parent's setup; overriding initWebViewClient or
        // initWebChromeClient swaps them.
        super.initWebview();
        webview.setWebViewClient(initWebViewClient());
        webview.setWebChromeClient(initWebChromeClient());
    }

    public WebViewClient initWebViewClient() {
        return new DelegateWebViewClient();
    }

    public WebChromeClient initWebChromeClient() {
        return new MarketWebChromeClient();
    }

    public PostParamCreator createWapParamCreator() {
        return new PostParamCreator();
    }

    /**
     * 加载Response的数据内容
     *
     * @param loadPageUrl loadPageUrl
     * @param newResponse newResponse
     */
    public void loadCustomUrl(String loadPageUrl, String newResponse) {
        // Unlike loadPage, this leaves initStartUrl and the listener untouched and shows the given
        // response content for the URL through the policy.
        status = 1;
        this.loadPageUrl = loadPageUrl;
        if (webViewLoadPolicy != null) {
            webViewLoadPolicy.loadUrl(loadPageUrl, newResponse);
        }
    }

    @Override
    public void inflateBottomLayout(LinearLayout viewGroup) {
        super.inflateBottomLayout(viewGroup);
        if (webViewListener != null) {
            // The listener's view replaces bottomLayout, which is the view hideBottomLayout hides.
            this.bottomLayout = webViewListener.inflateBottomLayout(getContext(), viewGroup);
        }
    }

    @Override
    public void showNetWorkError(final int errorCode) {
        showErrorViewPage(errorCode);
    }

    @Override
    public void showNotInWhiteListError(String url) {
        // The error page gets code 1000 and the report gets the sanitized URL with "1001".
        status = 2;
        showErrorViewPage(1000);
        WebErrorReporter.report(UrlLogSanitizer.sanitize(url), "1001");
    }

    @Override
    public void onCreate(Context context, WebViewRequest request) {
        super.onCreate(context, request);
        // The listener is created before the policy, agent and file chooser, and it receives
        // onCreate only after all four exist.
        LaunchCallbackManager.getInstance().register(TAG, this);
        createWebViewListener();
        createWebViewLoadPolicy();
        createWebViewAgent();
        createWebViewChooseFile();
        if (webViewListener != null) {
            webViewListener.onCreate(getContext());
        }
    }

    @Override
    public void onCreateJsApi(String methodName) {
        // Empty or null method names are ignored.
        if (!StringUtils.isEmpty(methodName)) {
            if (webViewListener != null) {
                webViewListener.onCreateJsApi(context, methodName);
            }
        }
    }

    @Override
    public void onCreateJsObject(Object jsInterface) {

    }

    public void onSetForumPostId(final String postId) {
        // The menu work is posted to mainHandler, so the policy, Activity context and menu are
        // checked when it runs, not when it is posted.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webViewLoadPolicy != null && context instanceof Activity) {
                    if (webViewMenu != null) {
                        webViewMenu.setUrl(currUrl);
                        WebViewMenu.Options options = new WebViewMenu.Options();
                        options.setForumPostId(postId);
                        webViewMenu.setOptions(options);
                        webViewLoadPolicy.updateMenu(context, backLayout, webViewMenu);
                    }
                }
            }
        });
    }

    public void hideBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public void onAccountBusinessResult(AccountEvent event) {

        // Only event code 103 triggers the cookie clear and reload. The runnable holds weak
        // references, so a queued task does not keep the delegate alive.
        if (event.code == 103) {
            mainHandler.post(new AccountResultRunnable(getContext(), this));
        }

    }

    /**
     * delegate创建后，创建加载辅助类
     */
    private void createWebViewLoadPolicy() {
        // With no registered class, webViewLoadPolicy is left as it was.
        if (webViewLoadPolicyClass == null) {
            return;
        }
        try {
            // newInstance needs an accessible no-arg constructor; any exception from creation or
            // the setters is caught and only logged.
            webViewLoadPolicy = webViewLoadPolicyClass.newInstance();
            webViewLoadPolicy.setCallback(this);
            webViewLoadPolicy.setPermissionListener(this);
            webViewLoadPolicy.setOldBuoyWebview(isOldBuoyWebview());
            webViewLoadPolicy.setDelegateUri(getDelegateUri());
            webViewLoadPolicy.setParamCreator(createWapParamCreator());
        } catch (Exception e) {
            WebViewLogger.instance.warn(TAG, "create WebViewLoadPolicy error");
        }
    }

    private void createWebViewListener() {
        if (webViewListenerClass == null) {
            return;
        }
        try {
            webViewListener = webViewListenerClass.newInstance();
        } catch (Exception e) {
            WebViewLogger.instance.warn(TAG, "create IWebViewListener error");
        }
    }

    private void createWebViewAgent() {
        if (webViewAgentClass == null) {
            return;
        }
        try {
            webViewAgent = webViewAgentClass.newInstance();
        } catch (Exception e) {
            WebViewLogger.instance.warn(TAG, "create webViewAgent error");
        }
    }

    private void createWebViewChooseFile() {
        if (webViewChooseFileClass == null) {
            return;
        }
        try {
            FileChooser fileChooser = webViewChooseFileClass.newInstance();
            // The chooser is handed to registerChooseFileImpl, which makes it the file chooser
            // implementation for this delegate.
            registerChooseFileImpl(fileChooser);
        } catch (Exception e) {
            WebViewLogger.instance.warn(TAG, "create IWebViewListener error");
        }
    }

    @Override
    public void onWebViewTypeChange(Context context, String url, String webViewType) {
        // A new launcher opens the URL in a web view of the requested type.
        WebViewLauncher webViewLauncher = new WebViewLauncher();
        webViewLauncher.launch(context, url, webViewType);
    }

    @Override
    public void setControlMore(String sdkPay) {
        if (webViewLoadPolicy != null && context instanceof Activity && webViewMenu != null) {
            webViewMenu.setUrl(currUrl);
            // Options are cleared only while the menu is visible, but the policy updates the menu
            // either way.
            if (webViewMenu.isVisible()) {
                webViewMenu.setOptions(null);
            }
            webViewLoadPolicy.updateMenu(context, backLayout, webViewMenu);
        }
    }

    @Override
    public void onRefreshWhiteList(String homePage) {
        // Because initStartUrl is already set by then, this reload does not fire onLoadPage again.
        if (!StringUtils.isEmpty(homePage)) {
            // 白名单变化了，直接reload
            loadPage(homePage);
        }
    }

    @Override
    public String getReportViewName() {
        return "GeneralWebViewDelegate";
    }

    /**
     * Passed to the policy in createWebViewLoadPolicy; subclasses can override it.
     */
    public boolean isOldBuoyWebview() {
        return false;
    }

    /**
     * Passing null clears the registration, so later delegates skip creating that helper.
     */
    public static void registerWebViewChooseFile(Class<? extends FileChooser> fileChooser) {
        webViewChooseFileClass = fileChooser;
    }

    public static void registerWebViewListener(Class<? extends WebViewListener> listenerClass) {
        webViewListenerClass = listenerClass;
    }

    public static void registerWebViewLoadPolicy(Class<? extends WebViewPolicy> loadPolicyClass) {
        webViewLoadPolicyClass = loadPolicyClass;
    }

    public static void registerWebViewAgent(Class<? extends WebViewAgent> webViewAgentWrap) {
        webViewAgentClass = webViewAgentWrap;
    }

    public String getLoadPageUrl() {
        return loadPageUrl;
    }

    /**
     * Clears all cookies and then reloads the delegate's page. If the context or delegate has been
     * collected before it runs, it only logs.
     */
    public static class AccountResultRunnable implements Runnable {

        public WeakReference<Context> contextRef;

        public WeakReference<GeneralWebViewDelegate> delegateRef;

        public AccountResultRunnable(Context context, GeneralWebViewDelegate delegate) {
            contextRef = new WeakReference<>(context);
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            Context context = contextRef.get();
            GeneralWebViewDelegate delegate = delegateRef.get();
            if (context == null || delegate == null) {
                WebViewLogger.instance.warn(TAG, "AccountResultRunnale context or delegate null");
                return;
            }

            try {
                // Cookie errors are caught so that the reload below still happens.
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                WebViewLogger.instance.warn(TAG, "removeAllCookie exception");
            }

            delegate.reloadUrl();
        }
    }


    /**
     * Non-static inner class, so it reads the delegate's listener, policy, loadPageUrl and
     * mainHandler directly.
     */
    public class DelegateWebViewClient extends CustomWebViewClient {

        @Override
        public void onPageFinished(WebView view, String urlPage) {
            // The parent's handling runs before the listener is notified.
            super.onPageFinished(view, urlPage);
            if (webViewListener != null) {
                webViewListener.onPageFinished(getContext(), urlPage, mainHandler);
            }
        }

        @Override
        public void onPageStarted(WebView view, String urlPage, Bitmap favicon) {
            super.onPageStarted(view, urlPage, favicon);
            if (webViewListener != null) {
                webViewListener.onPageStarted(getContext(), view, urlPage, loadPageUrl, mainHandler);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String loadUrl) {
            if (Logger2.isEnabled()) {
                WebViewLogger.instance.info(TAG,
                    "shouldOverrideUrlLoading, url:" + UrlLogSanitizer.sanitize(loadUrl));
            }
            // A listener that handles the URL wins. Otherwise, any policy makes this return true,
            // and if the policy declines, loadPage loads the URL through the delegate. With
            // neither handling it, the parent decides.
            if (webViewListener != null
                && webViewListener.shouldOverrideUrlLoading(getContext(), webView, loadUrl)) {
                return true;
            } else if (webViewLoadPolicy != null) {
                if (!webViewLoadPolicy.shouldOverrideUrlLoading(getContext(), webView, loadUrl)) {
                    loadPage(loadUrl);
                }
                return true;
            } else {
                WebViewLogger.instance.warn(TAG, " super.shouldOverrideUrlLoading(webview, url)");
                return super.shouldOverrideUrlLoading(webview, loadUrl);
            }
        }
    }

    /**
     * The web view client by the name the delegates built on this one give it.
     */
    public class WebClient extends DelegateWebViewClient {
    }
}
