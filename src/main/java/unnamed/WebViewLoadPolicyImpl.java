/*
 * Decides how a WebView loads a URL and forwards page events to the handler chosen for it.
 * loadPage needs a sign from SignManager and fetches one with a startup request if it is absent.
 * With a sign, the URL is matched to a WebCallback type, and the action class registered for that
 * type is created, configured from this policy's fields and told to load. An unlisted URL on the
 * first load triggers a domain list upgrade; later unlisted URLs show an error. Outcomes report
 * through viewCallback, so setViewCallback must come before loading.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

import java.util.HashMap;
import java.util.Map;

public class WebViewLoadPolicyImpl implements WebViewPolicy, UpgradeListener {

    /**
     * Static and shared by all instances: the map from URL type to action class that
     * createActionInstance uses.
     */
    public static Map<WebCallback, Class<? extends WebViewAction>> actionClassMap = new HashMap<WebCallback, Class<? extends WebViewAction>>();

    public PostParamCreator paramCreator;

    public WebViewAction webViewAction;

    public Context context = null;

    public WebView webView = null;

    public String url = null;

    public ViewCallback viewCallback = null;

    public CachedPage cachedPage = null;

    /**
     * The type of the first action created. Once it is set, later actions no longer replace
     * webViewAction.
     */
    public WebCallback viewType = null;

    public PermissionResultListener loadCallback = null;

    public String jsInterface = null;

    /**
     * True until the first action has loaded a page. It gates JS API creation and the first-load
     * whitelist upgrade.
     */
    public boolean firstLoad = true;

    /**
     * Cleared only by a successful domain list upgrade. After that, unlisted URLs get the
     * not-in-whitelist error instead of another upgrade.
     */
    public boolean whiteListPending = true;

    public boolean enableJsObject = false;

    public String userAgent = null;

    public String firstUrl;

    public Map<String, String> headers;

    public String refererUrl;

    public WebViewLoadPolicyImpl() {
        // The defaults are added only while the map is empty, so if any class was registered
        // before the first instance, none of these three are added.
        if (actionClassMap.size() == 0) {
            registerActionClass(WebCallback.INTERNAL, InternalWebViewAction.class);
            registerActionClass(WebCallback.EXTRA, ExtraWebViewAction.class);
            registerActionClass(WebCallback.EXPLOR, ExplorWebViewAction.class);
        }
    }

    /**
     * Static accessors that the inner callback and task classes use to reach this instance's
     * state.
     */
    public static void notifySignResult(WebViewLoadPolicyImpl policy, boolean success, int resCode) {
        policy.onSignResult(success, resCode);
    }

    public static CachedPage getCachedPage(WebViewLoadPolicyImpl policy) {
        return policy.cachedPage;
    }

    public static Context getContext(WebViewLoadPolicyImpl policy) {
        return policy.context;
    }

    /**
     * A successful startup asks the view to refresh the whitelist for the current URL. A failure
     * with code 3 shows error -2, and any other code shows -1.
     */
    public final void onSignResult(boolean success, int resCode) {
        if (success) {
            AppLog.logger.i("WebViewLoadPolicyImpl", "sign success");
            viewCallback.onRefreshWhiteList(this.url);
        } else {
            AppLog.logger.w("WebViewLoadPolicyImpl", "sign failed,resCode:" + resCode);
            if (resCode == 3) {
                viewCallback.showNetWorkError(-2);
            } else {
                viewCallback.showNetWorkError(-1);
            }

        }
    }

    public static CachedPage setCachedPage(WebViewLoadPolicyImpl policy, CachedPage page) {
        policy.cachedPage = page;
        return page;
    }

    public static void registerActionClass(WebCallback type, Class<? extends WebViewAction> actionClass) {
        actionClassMap.put(type, actionClass);
    }

    @Override
    public void loadPage(Context context, WebView webView, String url, Map<String, String> headers, String refererUrl){

        this.context = context;
        this.webView = webView;
        this.url = url;
        this.headers = headers;
        this.refererUrl = refererUrl;
        // firstUrl keeps the first URL ever loaded through this policy and is handed to every
        // action.
        if (this.firstUrl == null) {
            this.firstUrl = url;
        }
        String sign = SignManager.getInstance().getSign();
        if (TextUtils.isEmpty(sign)) {
            AppLog.logger.w("WebViewLoadPolicyImpl", "loadPage sign null, callStartRequest");
            this.requestStartup();
        } else {
            // A type other than NOINLIST goes to an action. Otherwise, a first load that is still
            // pending a whitelist upgrade tries one with this policy as the listener, and any
            // other load shows the not-in-whitelist error.
            WebCallback viewType = CacheUrlChecker.matchWebViewType(url);
            AppLog.logger.i("WebViewLoadPolicyImpl", "loadPage,matchWebViewType " + viewType);
            if (viewType != null && WebCallback.NOINLIST != viewType) {
                this.createActionInstance(viewType);
            } else if (this.whiteListPending && this.firstLoad) {
                AppLog.logger.w("WebViewLoadPolicyImpl", "firstLoad not in whitelist:" + UrlLogSanitizer.sanitize(url));
                this.checkDomainUpgrade(this);
            } else {
                AppLog.logger.w("WebViewLoadPolicyImpl", "not in whitelist:" + UrlLogSanitizer.sanitize(url));
                this.viewCallback.showNotInWhiteListError(url);
            }
        }
    }

    // The domain list is considered stale after three hours.
    public final boolean isCacheExpired() {
        long update = WapDomainInfoStore.getUpdateTime();
        // For example, an update two hours ago gives 7200000 ms, which is not over the limit, so
        // the list is not expired.
        return System.currentTimeMillis() - update > 10800000L;
    }

    @Override
    public boolean handleBackPress(Context context) {
        if (webViewAction != null) {
            return webViewAction.handleBackPress(context);
        } else {
            return false;
        }
    }

    /**
     * Fetches a sign through the startup request. The response code is passed on as the result
     * code whatever the outcome.
     */
    public final void requestStartup() {
        RequestBean startupReq = StartupRequest.createRequest();
        ServerRequestSender.send(startupReq, new IServerCallBack() {
            @Override
            public void onResult(RequestBean requestBean, ResponseBean responseBean) {
                int resCode = responseBean.getResponseCode();
                boolean success = false;
                // Success needs a StartupResponse whose response and return codes are both 0 and
                // whose service zone flag is 1; only then is the response applied.
                if (responseBean instanceof StartupResponse && responseBean.getResponseCode() == 0 && responseBean.getRtnCode() == 0) {
                    StartupResponse severRsp = (StartupResponse) responseBean;
                    if (severRsp.getIsServiceZone() == 1) {
                        severRsp.applyResponse();
                        success = true;
                    }
                }

                WebViewLoadPolicyImpl.notifySignResult(WebViewLoadPolicyImpl.this, success, resCode);
            }

            @Override
            public void onPostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    public final void createActionInstance(WebCallback webCallback) {
        try {
            // An unregistered type gives a null class, and the resulting exception lands in the
            // catch below, so nothing loads.
            Class<? extends WebViewAction> actionClass = actionClassMap.get(webCallback);
            WebViewAction action = actionClass.newInstance();
            action.setViewType(webCallback);
            // Receives the type held before this call, which is null on the first action, because
            // viewType is assigned only afterwards.
            action.setCallbackType(this.viewType);
            action.setUserAgent(this.userAgent);
            action.setLoadCallback(this.loadCallback);
            action.setEnableJsObject(this.enableJsObject);
            action.setHeaders(this.headers);
            action.setFirstUrl(firstUrl);
            action.setParamCreator(this.paramCreator);
            action.setRefererUrl(this.refererUrl);
            action.setViewCallback(this.viewCallback);
            if (this.viewType == null) {
                this.viewType = webCallback;
                this.webViewAction = action;
            }

            // The JS API and JS object are created and reported once, before the first load is
            // started.
            if (this.firstLoad) {
                this.jsInterface = action.createJsApi(context, webView);
                this.viewCallback.onCreateJsApi(this.jsInterface);
                JsObject jsObject = action.createJsObject(context, webView);
                this.viewCallback.onCreateJsObject(jsObject);
            }

            action.load(context, this.webView, url, this.firstLoad);
            this.firstLoad = false;
            if (this.isCacheExpired()) {
                // A stale domain list is refreshed in the background with no listener, so no
                // result reaches the view.
                this.checkDomainUpgrade((UpgradeListener) null);
            }

        } catch (Exception e) {
            AppLog.logger.w("WebViewLoadPolicyImpl", "actionClass newInstance() error");
        }
    }

    @Override
    public void setViewCallback(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public final void checkDomainUpgrade(UpgradeListener upgradeListener) {
        // Without a network no upgrade is attempted, and error -2 is shown if a listener waits.
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            (new DomainListUpgrader(upgradeListener)).execute();
        } else if (upgradeListener != null) {
            this.viewCallback.showNetWorkError(-2);
        }
    }

    /**
     * Uses the same error mapping as a failed sign result; success also clears whiteListPending.
     */
    @Override
    public void onUpgradeResult(boolean success, int resCode) {
        if (success) {
            AppLog.logger.i("WebViewLoadPolicyImpl", "onDomainListUpgrade success");
            this.whiteListPending = false;
            this.viewCallback.onRefreshWhiteList(this.url);
        } else {
            AppLog.logger.w("WebViewLoadPolicyImpl", "onDomainListUpgrade failed,resCode:" + resCode);
            if (resCode == 3) {
                this.viewCallback.showNetWorkError(-2);
            } else {
                this.viewCallback.showNetWorkError(-1);
            }
        }

    }

    @Override
    public void handleView(final Context context, final View view, final WebViewMenu request) {
        // Acts only after loadPage has set the URL and web view, and only with a view and a
        // request; otherwise nothing happens.
        if (this.url != null && this.webView != null && view != null && request != null) {
            WebViewMenu.Target target = request.getTarget();
            String targetUrl = target != null ? target.getUrl() : null;
            if (!StringEmptyChecker.isEmpty(targetUrl)) {
                // With a non-empty target URL and a certificate policy, the page is dispatched
                // only after the certificate validates, and a failed validation shows error -2.
                // Without either, the page is dispatched at once with no validator.
                final CertValidator certValidator = SslPolicy.getPolicy();
                if (certValidator != null) {
                    certValidator.validate(target.getUrl(), new CertValidateCallback() {
                        @Override
                        public void onCertValidate(boolean isValid, String msg) {
                            if (isValid) {
                                if (LogUtil.isDebugEnabled()) {
                                    AppLog.logger.i("WebViewLoadPolicyImpl", "validate success.");
                                }

                                WebViewLoadPolicyImpl.this.dispatchView(certValidator, view, request);
                            } else {
                                if (LogUtil.isDebugEnabled()) {
                                    AppLog.logger.i("WebViewLoadPolicyImpl", "validate failed.");
                                }
                                ViewCallback callback = WebViewLoadPolicyImpl.this.viewCallback;
                                if (callback != null) {
                                    callback.showNetWorkError(-2);
                                }

                            }
                        }
                    });
                    return;
                }
            }

            this.dispatchView((CertValidator) null, view, request);
        }
    }

    public final void dispatchView(CertValidator callback, View view, WebViewMenu request) {
        // The cached page is reused when the request URL equals its URL; otherwise a PageLoadTask
        // fetches the page on the shared thread pool.
        if (this.cachedPage != null && request.getUrl().equals(this.cachedPage.getUrl())) {
            this.cachedPage.render(view);
            this.cachedPage.dispatch(callback, request);
        } else {
            WebViewLoadPolicyImpl.PageLoadTask task = new PageLoadTask(callback, request.getUrl(), view, request);
            task.executeOnExecutor(ThreadPools.executor, request.getUrl());
        }
    }

    @Override
    public void setLoadCallback(PermissionResultListener callback) {
        this.loadCallback = callback;
    }

    @Override
    public void setEnableJsObject(boolean enable) {
        this.enableJsObject = enable;
    }

    @Override
    public void releaseJsObject(Context context) {
        // jsInterface is set only by the first action load, so nothing is released before then.
        if (!StringEmptyChecker.isBlank(this.jsInterface)) {
            JsInterfaceReleaser.release(jsInterface);
        }
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public boolean shouldOverrideUrl(Context context, WebView view, String url) {
        // Returning false when there is no action lets the WebView load the URL itself.
        if (this.webViewAction == null) {
            AppLog.logger.w("WebViewLoadPolicyImpl", "webViewLoadAction null , should not override loading.");
            return false;
        } else {
            return this.webViewAction.shouldOverrideUrl(context, view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view) {
        // Page events are forwarded only once an action exists; before that they are ignored.
        if (this.webViewAction != null) {
            this.webViewAction.onPageStarted(view);
        }

    }

    @Override
    public void setParamCreator(PostParamCreator paramCreator) {
        this.paramCreator = paramCreator;
    }

    @Override
    public void onJsCallback(String name, String value) {
        if (this.webViewAction != null) {
            this.webViewAction.onJsCallback(this.webView, name, value);
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.webViewAction != null) {
            this.webViewAction.onPageFinished(view, url);
        }

    }

    /**
     * Loads a page off the main thread, then caches, renders and dispatches it on the main thread.
     */
    public class PageLoadTask extends AsyncTask {

        public String url;

        public CertValidator callback;

        public View view;

        public WebViewMenu request;

        public PageLoadTask(CertValidator callback, String targetUrl, View view, WebViewMenu request) {
            this.url = targetUrl;
            this.callback = callback;
            this.view = view;
            this.request = request;
        }

        @Override
        public Object doInBackground(Object[] params) {
            CachedPageLoader pageLoader = new CachedPageLoader();
            return pageLoader.load(this.url);
        }

        @Override
        public void onPostExecute(Object result) {
            // The result is used only if it is a CachedPage and the context is an Activity;
            // otherwise it is dropped. A used page replaces any earlier cached one.
            if (result instanceof CachedPage && WebViewLoadPolicyImpl.getContext(WebViewLoadPolicyImpl.this) instanceof Activity) {
                WebViewLoadPolicyImpl.setCachedPage(WebViewLoadPolicyImpl.this, (CachedPage) result);
                WebViewLoadPolicyImpl.getCachedPage(WebViewLoadPolicyImpl.this).render(this.view);
                WebViewLoadPolicyImpl.getCachedPage(WebViewLoadPolicyImpl.this).dispatch(this.callback, this.request);
            }

        }
    }
}
