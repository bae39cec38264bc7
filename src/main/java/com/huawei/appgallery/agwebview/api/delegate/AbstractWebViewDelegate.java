/*
 * Runs an embedded WebView page inside an activity: it captures the request, binds the title bar,
 * progress bar, web view and error panel from a layout, configures web settings, and leaves the
 * actual load to a subclass through loadPage. A WebViewClient and a WebChromeClient defined here
 * feed load progress, errors, titles and fullscreen video back into shared fields such as status,
 * loadFinish, currUrl and title. Those fields decide when the error panel shows and when the
 * hidden web view is revealed again. initView relies on bindView having filled webview and
 * webErrorGlobalView, and on check having set originalUrl and context. Lifecycle hooks pause,
 * resume and destroy the web view and report analytics.
 */
package com.huawei.appgallery.agwebview.api.delegate;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.huawei.appgallery.agwebview.view.WebViewActivity;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.WebViewMenu;
import unnamed.UrlLogSanitizer;
import unnamed.PermissionResultListener;
import unnamed.CacheUrlChecker;
import unnamed.StringEmptyChecker;
import unnamed.ActivityResolver;
import unnamed.PermissionRequestListener;
import unnamed.ColorNightIds;
import unnamed.LogUtil;
import unnamed.PermissionsHelper;
import unnamed.ViewUtils;
import unnamed.WebViewSettingsHelper;
import unnamed.AppResources;
import unnamed.AppLog;
import unnamed.ContextResourcesHelper;
import unnamed.ColorIds;
import unnamed.NavigationBarColorUtils;
import unnamed.CacheEntry;
import unnamed.ViewIds;
import unnamed.ResourceCacheManager;
import unnamed.WindowUtils;
import unnamed.LayoutIds;
import unnamed.WebViewRequest;
import unnamed.NetworkUtils;
import unnamed.StringIds;
import unnamed.ToastBuilder;
import unnamed.StatusBarUtils;
import unnamed.FileChooser;
import unnamed.AnalyticsReporter;
import unnamed.ActivityGuide;
import unnamed.OrientationListenerBase;
import unnamed.WebViewData;
import unnamed.WebErrorReporter;
import unnamed.WebViewLoadPolicy;
import unnamed.ReportHeaderFactory;
import unnamed.UserInfoProvider;
import unnamed.ErrorViewBinder;

public abstract class AbstractWebViewDelegate implements PermissionResultListener, PermissionRequestListener {
    /**
     * One of three values written to status; only in this state does progress past 80 reveal a
     * hidden web view.
     */
    public static final int STATUS_NORMAL = 1;

    public static final String TAG = "AbstractWebviewDelegate";

    /**
     * Error code for showErrorViewPage that swaps the title for the wap-error string and hides the
     * settings entry; it lies outside the negative WebViewClient ERROR_ codes.
     */
    public static final int LOAD_ERROR_CODE_NOINLIST = 1000;

    public static final int STATUS_ERROR = 0;

    /**
     * While status holds this value, taps on the error panel return at once, so the page is not
     * retried.
     */
    public static final int STATUS_UNTRUST = 2;

    /**
     * Sentinel title: setTitleText returns without touching the title view when given exactly this
     * string, though setTitle still stores it in title.
     */
    public static final String INVALID_TITLE = "*#title*#";

    public static final String HTTP_REGEX = "^(http://|https://)";

    public WebViewData data;

    public LinearLayout webErrorGlobalView;

    public WebView webview;

    /**
     * Read once by initWebview; changing it later has no effect unless initWebview runs again.
     */
    public boolean enableJavaScript = true;

    public int status = STATUS_NORMAL;

    public WebViewRequest request;

    public String originalUrl;

    public Map<String, String> businessParams;

    public Context context;

    /**
     * Set on both page start and page finish; onReceivedHttpError compares the failing URL with
     * it, and analytics report it as page_id.
     */
    public String currUrl;

    /**
     * Cleared on each page start and set once progress reaches 80 while the web view is hidden;
     * the delayed runnable checks it before revealing the view.
     */
    public boolean loadFinish = false;

    public ProgressBar progressBar;

    /**
     * Bound to the looper of the thread that builds the delegate; updateWebViewStatus posts
     * delayed work to it.
     */
    public Handler mainHandler = new MainHandler();

    public LinearLayout backLayout;

    public TextView actionBarTitleView;

    public ActionBarProcessor actionBarProcessor = new ActionBarProcessor();

    /**
     * Created on the first fullscreen entry and reused afterwards; it holds the page's custom
     * video view while fullscreen lasts.
     */
    public FrameLayout fullScreenLayout;

    /**
     * Set together with fullScreenVideoView in onShowCustomView and cleared in onHideCustomView;
     * hideFullScreen acts only when both are non-null.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;

    public View fullScreenVideoView;

    /**
     * Lets onResume call the web view's onResume only after onPause has succeeded.
     */
    public boolean isOnPause = false;

    /**
     * Created once, on the first fullscreen entry, and disabled in onDestroy.
     */
    public OrientationResetListener orientationResetListener = null;

    public RelativeLayout titleLayout;

    public WebViewMenu webViewMenu;

    public String delegateUri = null;

    public LinearLayout bottomLayout;

    /**
     * Set by registerChooseFileImpl; while null, file chooser requests from the page are not
     * forwarded anywhere.
     */
    public FileChooser chooseFile = null;

    public String title = null;

    public String method;

    /**
     * Compared with "guidefromag" in goBackPage.
     */
    public String mode = null;

    /**
     * Optional hook; when null, back presses are never intercepted and reLoadOnError loads a page
     * only when the history is empty.
     */
    public WebViewLoadPolicy webViewLoadPolicy = null;

    public void setDelegateUri(String delegateUri) {
        this.delegateUri = delegateUri;
    }

    public void onCreate(Context context, WebViewRequest request) {

    }

    /**
     * Each view is looked up by id and passed to ViewUtils.adjustForDisplay only if found, so a
     * missing view leaves its field null. The bottom root is handed to inflateBottomLayout even
     * when not found, so overrides must accept null.
     */
    public void bindView(View window) {
        titleLayout = window.findViewById(ViewIds.title_layout);

        if (titleLayout != null) {
            ViewUtils.adjustForDisplay(titleLayout);
        }

        progressBar = window.findViewById(ViewIds.area_webview_progress_bar);
        if (progressBar != null) {
            ViewUtils.adjustForDisplay(progressBar);
        }

        webview = window.findViewById(ViewIds.activity_area_webview);
        if (webview != null) {
            ViewUtils.adjustForDisplay(webview);
        }

        webErrorGlobalView = window.findViewById(ViewIds.web_error_layout);
        if (webErrorGlobalView != null) {
            ViewUtils.adjustForDisplay(webErrorGlobalView);
        }

        LinearLayout bodyLayout = window.findViewById(ViewIds.reserve_share_comment_layout_root);
        inflateBottomLayout(bodyLayout);
    }

    /**
     * Empty here; a subclass that builds a bottom bar should set bottomLayout, which
     * showErrorViewPage uses to keep the error panel above that bar.
     */
    public void inflateBottomLayout(LinearLayout bodyLayout) {

    }

    public int getContentView() {
        return LayoutIds.agwebview_webview_activity;
    }

    /**
     * Subclasses load the given URL; loadNewUrl, reLoadOnError and reloadUrl all route through
     * here.
     */
    public abstract void loadPage(String url);

    public boolean needAutoLogin() {
        return true;
    }

    /**
     * Returns false and leaves every field unchanged when either argument is null; otherwise
     * copies URL, business params, data and method from the request. originalUrl keeps this first
     * URL even after loadNewUrl changes the request.
     */
    public boolean check(Context context, WebViewRequest weburl) {
        if (context == null || weburl == null) {
            AppLog.logger.e(TAG, "check context or request null");
            return false;
        }

        this.context = context;
        this.request = weburl;
        this.originalUrl = weburl.getUrl();
        this.businessParams = weburl.getBusinessParams();
        this.data = weburl.getData();
        this.method = weburl.getMethod();
        return true;
    }

    /**
     * Writes status, currUrl, title and the error panel of the enclosing delegate as pages load
     * and fail.
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The URL is sanitized once and that form is used both for the log and for the error
            // report.
            String erUrl = UrlLogSanitizer.sanitize(failingUrl);
            AppLog.logger.w(TAG, "onReceivedError, failingUrl:" + erUrl + ", errorCode:" + errorCode + ", description:"
                    + description);
            // Any error reaching this older overload marks the page as failed and passes the raw
            // code on, so ERROR_HOST_LOOKUP gets the no-network hint.
            status = STATUS_ERROR;
            showErrorViewPage(errorCode);
            WebErrorReporter.report(erUrl, String.valueOf(errorCode));
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(final WebView view, WebResourceRequest request,
                                        final WebResourceResponse errorResponse) {
            String errorUrl = request
                    .getUrl()
                    .toString();
            String eUrl = UrlLogSanitizer.sanitize(errorUrl);
            int errorCode = errorResponse.getStatusCode();
            String description = errorResponse.getReasonPhrase();
            AppLog.logger.w(TAG, "onReceivedHttpError, errorUrl: " + eUrl + ", statusCode:" + errorCode
                    + ", description:" + description);
            // Only an HTTP error on the URL currently shown triggers the error panel; failing
            // subresources fall through to default handling. Passing -1 selects the generic
            // server-failure hint.
            if (errorUrl.equals(currUrl)) {
                status = STATUS_ERROR;
                showErrorViewPage(-1);
                WebErrorReporter.report(UrlLogSanitizer.sanitize(errorUrl),
                        String.valueOf(errorResponse.getStatusCode()));
            } else {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears any image blocking so images fetch once the page is done.
            webview.getSettings().setBlockNetworkImage(false);
            String title = view.getTitle();
            if (StringEmptyChecker.isEmpty(title) || url.equals(title) || isURL(title)) {
                title = ContextResourcesHelper.resolveTheme(context, context.getResources())
                        .getString(StringIds.app_name);
            }

            setTitle(title);
            setCurrUrl(url);
            if (LogUtil.isDebugEnabled()) {
                AppLog.logger.i(TAG, "onPageFinished, currUrl:" + UrlLogSanitizer.sanitize(currUrl));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (LogUtil.isDebugEnabled()) {
                AppLog.logger.i(TAG,
                        "onPageStarted, url:" + UrlLogSanitizer.sanitize(url) + ", currUrl:" + UrlLogSanitizer
                                .sanitize(currUrl));
            }
            // Each new navigation clears loadFinish so the 80 percent threshold in
            // onProgressChanged can reveal the view again.
            loadFinish = false;
            setCurrUrl(url);
            // Called for every navigation before the base handler runs, giving subclasses a chance
            // to react to the new URL.
            setControlMore(url);
            super.onPageStarted(view, url, favicon);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // Only logs; unlike the older overload, this one neither sets status nor shows the
            // error panel.
            if (LogUtil.isDebugEnabled() && request.getUrl() != null) {
                AppLog.logger.w(TAG,
                        "onReceivedError, errorUrl: " + UrlLogSanitizer.sanitize(request
                                .getUrl()
                                .toString()) + ", errorCode:" + error.getErrorCode() + ", description:" + error
                                .getDescription());
            }
            super.onReceivedError(view, request, error);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            URL u;
            try {
                // A URL that cannot be parsed is not intercepted; a parsed one goes on with its
                // path.
                u = new URL(url);
            } catch (Exception e) {
                AppLog.logger.w(TAG, "exception");
                return null;
            }

            String path = u.getPath();
            return getWebResourceResponse(url, path);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // A request without a URL is left to the network.
            if (request == null || request.getUrl() == null) {
                return null;
            }
            Uri uri = request.getUrl();

            return getWebResourceResponse(uri.toString(), uri.getPath());
        }

        private WebResourceResponse getWebResourceResponse(String url, String path) {
            String contentType = "";
            if (TextUtils.isEmpty(path) || path.endsWith(".html")) {
                contentType = "text/html";
            } else if (path.endsWith(".css")) {
                contentType = "text/css";
            } else if (path.endsWith(".js")) {
                contentType = "application/x-javascript";
            }
            if (contentType.isEmpty()) {
                return null;
            }

            if (LogUtil.isDebugEnabled()) {
                AppLog.logger.d(TAG, "getwebResourceResponse: contentType=" + contentType + "  url=" + url);
                AppLog.logger.d(TAG,
                        "getwebResourceResponse: CacheItemNum=" + ResourceCacheManager.getInstance()
                                .getCount() + "  CacheSize=" + ResourceCacheManager.getInstance()
                                .getSize());
            }

            WebResourceResponse ret = null;
            try {
                CacheEntry cacheEntry = ResourceCacheManager.getInstance()
                        .get(url);
                if (cacheEntry == null) {
                    return null;
                }
                if (LogUtil.isDebugEnabled()) {
                    AppLog.logger.d(TAG, "cache != null, url=" + url);
                }
                Object object = cacheEntry.getValue();
                // Only String values are served, re-encoded as UTF-8; any other cached value type
                // yields null.
                if (object instanceof String) {
                    ret = new WebResourceResponse(
                    contentType, "UTF-8", new ByteArrayInputStream(((String) object).getBytes("UTF-8"))
                    );
                }
            } catch (Exception e) {
                AppLog.logger.w(TAG, "getWebResourceResponse exception");
            }

            return ret;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Cancelling abandons the load of any page with a certificate error; no error panel is
            // shown for it here.
            handler.cancel();
            AppLog.logger.w(TAG, "onReceivedSslError stop loading");
        }
    }

    /**
     * Detaches the web view from its parent before destroy; any failure is logged and ignored so
     * onDestroy carries on.
     */
    private void removeWebView() {
        try {
            ViewParent vParent = webview.getParent();
            if (vParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) vParent;
                parent.removeView(webview);
                webview.removeAllViews();
            }
        } catch (Exception e) {
            AppLog.logger.w(TAG, "removeWebView error");
        }
    }

    /**
     * Leaves the field set after disabling; failures are logged and ignored.
     */
    private void disableOrientationResetListener() {
        if (orientationResetListener == null) {
            return;
        }
        try {
            orientationResetListener.disable();
        } catch (Exception e) {
            AppLog.logger.w(TAG, "disableOrientationResetListener error");
        }
    }

    /**
     * Returns early once a listener exists, so later fullscreen entries reuse the first one.
     */
    private void enableOrientationResetListener() {
        if (orientationResetListener != null) {
            return;
        }
        try {
            orientationResetListener = new OrientationResetListener(context,
                    SensorManager.SENSOR_DELAY_NORMAL);
            orientationResetListener.enable();
        } catch (Exception e) {
            AppLog.logger.w(TAG, "enableOrientationResetListener error");
        }
    }

    /**
     * Releases a forced orientation after the device turns: when a reading runs more than 60
     * degrees past the last snapped position, the activity's requested orientation goes back to
     * unspecified.
     */
    public class OrientationResetListener extends OrientationListenerBase {
        public int lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

        public OrientationResetListener(Context context, int rate) {
            super(context, rate);
        }

        /**
         * Called when the orientation of the device has changed.
         *
         * @param orientation The new orientation of the device.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            // Unknown readings are ignored entirely, so they neither reset orientation nor change
            // lastOrientation.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            // Example: lastOrientation starts at ORIENTATION_UNKNOWN, which is -1, so a first
            // reading of 60 or more passes (60 - (-1) = 61). After a reading of 90 snaps to 90, a
            // reading of 200 passes too (200 - 90 = 110).
            if (orientation - lastOrientation > 60) {
                try {
                    getActivityContext().setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } catch (Exception e) {
                    AppLog.logger.w(TAG, "exit web view full screen failed.");
                    // On failure the snapping below is skipped for this reading.
                    return;
                }
            }
            // Snaps readings within 15 degrees of 90, 270 or 0 to that value; readings in between
            // leave lastOrientation unchanged, e.g. 40 keeps the previous value.
            if (orientation > 75 && orientation <= 105) {
                lastOrientation = 90;
            } else if (orientation > 255 && orientation <= 285) {
                lastOrientation = 270;
            } else if (orientation > 345 || orientation <= 15) {
                lastOrientation = 0;
            }
        }

        @Override
        public boolean isEnabled() {
            // Always reports enabled, whatever enable or disable did.
            return true;
        }
    }

    /**
     * Reports progress and titles, and moves a page's fullscreen video into a black full-window
     * layer, saving orientation, action bar visibility, navigation bar colour and window
     * background on entry and restoring them on exit.
     */
    public class MarketWebChromeClient extends WebChromeClient {
        /**
         * Saved on fullscreen entry and restored on exit; the white default applies only if exit
         * runs without an earlier entry.
         */
        public int navigationBarColor = Color.WHITE;

        /**
         * Set true on entry when the action bar was showing, so exit shows it again.
         */
        public boolean isActionBarShow = false;

        public int ori = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        public Drawable windowBgDrawable;

        @Override
        public void onHideCustomView() {
            AppLog.logger.d(TAG, "exit web view full screen");
            Activity context = null;
            try {
                context = getActivityContext();
            } catch (IllegalStateException e) {
                AppLog.logger.w(TAG, "exit web view full screen failed.");
                return;
            }

            // Orientation and the fullscreen fields are restored before the layout check, so they
            // reset even if the rest of the exit is skipped.
            context.setRequestedOrientation(ori);
            customViewCallback = null;
            fullScreenVideoView = null;

            // Without a layout the action bar and window flags, colour and background stay as
            // fullscreen left them.
            if (fullScreenLayout != null) {
                fullScreenLayout.removeAllViews();
            } else {
                AppLog.logger.w(TAG, "full screen layout is null");
                return;
            }

            ((ViewGroup) context.findViewById(android.R.id.content)).removeView(fullScreenLayout);

            ActionBar actionBar = context.getActionBar();
            if (actionBar != null) {
                if (isActionBarShow) {
                    actionBar.show();
                }
            }

            Window win = context.getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            win.setNavigationBarColor(navigationBarColor);
            // The icon mode follows the restored colour: 1 for a light colour as judged by
            // NavigationBarColorUtils, 0 otherwise.
            if (WindowUtils.isDarkIconSupported()) {
                if (NavigationBarColorUtils.isLightColor(navigationBarColor)) {
                    WindowUtils.setDarkIconMode(win, 1);
                } else {
                    WindowUtils.setDarkIconMode(win, 0);
                }
            }
            // Restored only on Android O and later, matching the condition under which it was
            // saved.
            if (windowBgDrawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                win.getDecorView().setBackground(windowBgDrawable);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Ignores progress once no live Activity can be resolved, since views may already be
            // gone.
            if (isActivityFinishing()) {
                return;
            }

            if (progressBar != null) {
                // Hides the bar at 100 and shows the current value otherwise.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }

                // When the web view is hidden, for example by the error panel, and progress
                // reaches 80 without an error, the load is marked finished and the view is
                // scheduled to reappear 300 ms later. This sits inside the progress-bar check, so
                // without a progress bar the hidden view is not revealed from here.
                if (webview.getVisibility() == View.GONE && newProgress >= 80) {
                    if (!loadFinish) {
                        if (status == STATUS_NORMAL) {
                            loadFinish = true;
                            updateWebViewStatus();
                        }
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (isURL(title)) {
                title = ContextResourcesHelper.resolveTheme(context, context.getResources())
                        .getString(StringIds.app_name);
            }
            setTitle(title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            AppLog.logger.d(TAG, "enter web view full screen");
            Activity context = null;
            try {
                context = getActivityContext();
            } catch (IllegalStateException e) {
                AppLog.logger.w(TAG, "enter web view full screen failed.");
                return;
            }

            // Saved so onHideCustomView can return the activity to the orientation it had before
            // fullscreen.
            ori = context.getRequestedOrientation();
            enableOrientationResetListener();

            if (fullScreenLayout == null) {
                fullScreenLayout = new FrameLayout(context.getBaseContext());
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            ((ViewGroup) context.findViewById(android.R.id.content)).addView(fullScreenLayout,
                    layoutParams);
            fullScreenLayout.setBackgroundColor(Color.BLACK);
            fullScreenLayout.addView(view);

            Window win = context.getWindow();

            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ActionBar actionBar = context.getActionBar();
            if (actionBar != null) {
                if (actionBar.isShowing()) {
                    isActionBarShow = true;
                    // Animation is turned off through reflection before hiding; if that fails, the
                    // error is logged and the bar is still hidden.
                    disableShowHideAnimationEnabled(actionBar);
                    actionBar.hide();
                }
            }

            // Colour and background are saved before being set to black so onHideCustomView can
            // restore them.
            navigationBarColor = win.getNavigationBarColor();
            win.setNavigationBarColor(Color.BLACK);
            WindowUtils.setDarkIconMode(win, 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowBgDrawable = win.getDecorView().getBackground();
                ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
                win.getDecorView().setBackground(colorDrawable);
            }

            // Stored last, so hideFullScreen sees a fullscreen state only after the layer and
            // window changes are in place.
            customViewCallback = callback;
            fullScreenVideoView = view;
        }

        /**
         * Looks the method up with getDeclaredMethod on the runtime class, so it is found only
         * when that class itself declares it.
         */
        private void disableShowHideAnimationEnabled(ActionBar actionBar) {
            try {
                Method setShowHideAnimationEnabled = actionBar.getClass()
                        .getDeclaredMethod("setShowHideAnimationEnabled", Boolean.TYPE);
                setShowHideAnimationEnabled.invoke(actionBar, false);
            } catch (Exception e) {
                AppLog.logger.w(TAG, "setShowHideAnimationEnabled error: " + e.toString());
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams fileChooserParams) {
            // Returns true, telling the WebView the request is handled, whether or not a chooser
            // is registered.
            if (chooseFile != null) {
                chooseFile.openChooser(getContext(), webView, filePathCallback, fileChooserParams);
            }
            return true;
        }

        /**
         * Single-file variant taking an accept type and capture hint, forwarded the same way when
         * a chooser is registered.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (chooseFile != null) {
                chooseFile.openChooser(getContext(), uploadFile, acceptType, capture);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks every console message as handled, so none reaches the default
            // console logging.
            return true;
        }
    }

    /**
     * Suffix appended to the default user agent and also reported, trimmed, as user_agent in
     * analytics; empty here.
     */
    public String getWebViewAgent() {
        return "";
    }

    private void setWebViewAgent() {
        if (webview != null) {
            WebSettings webSettings = webview.getSettings();
            // Appends rather than replaces, so the result is the WebView default followed by the
            // suffix; a second call would append it again.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + getWebViewAgent());
        }
    }

    public class ActionBarProcessor {
        /**
         * Hides the system action bar, wires the custom title bar's back button and title text,
         * shows the app name and creates the menu. It needs titleLayout from bindView; if that is
         * null, the exception is caught and logged and the remaining setup is skipped.
         */
        public final void initTitleBar() {
            try {
                Activity context = ActivityResolver.getActivity(getContext());
                if (context != null) {
                    final ActionBar actionBar = context.getActionBar();
                    if (actionBar != null) {
                        actionBar.hide();
                    }
                }

                backLayout = titleLayout.findViewById(ViewIds.hiappbase_arrow_layout);
                actionBarTitleView = titleLayout.findViewById(ViewIds.title_text);

                AppResources res;
                // Falls back to the application context for resources when no Activity can be
                // resolved.
                if (context != null) {
                    res = ContextResourcesHelper.resolveTheme(context, context.getResources());
                } else {
                    Context hiappContext = ApplicationWrapper.getInstance()
                            .getContext();
                    res = ContextResourcesHelper.resolveTheme(hiappContext, hiappContext.getResources());
                }

                setTitleText(res.getString(StringIds.app_name));

                // The menu gets the web view and title view as they are now, so initWebview and
                // the title must not swap these objects later.
                webViewMenu = new WebViewMenu(
                        (LinearLayout) titleLayout.findViewById(ViewIds.hiappbase_menu_layout), webview,
                        actionBarTitleView);
                backLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBackPage();
                    }
                });

            } catch (Exception e) {
                AppLog.logger.e(TAG, "initTitle error", e);
            }
        }

        /**
         * Requires a non-null context, since an empty title is resolved through
         * context.getResources(); calling it after onDestroy cleared context would throw.
         */
        public void setTitleText(String titleText) {
            if (INVALID_TITLE.equals(titleText)) {
                return;
            }
            if (StringEmptyChecker.isEmpty(titleText)) {
                titleText = ContextResourcesHelper.resolveTheme(context, context.getResources())
                        .getString(StringIds.app_name);
            }
            if (actionBarTitleView != null) {
                actionBarTitleView.setText(titleText);
            }
        }

    }

    /**
     * Compiles the pattern on each call; a null argument makes the matcher throw, which is caught
     * and returns false.
     */
    public boolean isURL(String contentText) {
        try {
            Pattern p = Pattern.compile(HTTP_REGEX, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(contentText);
            return m.find();
        } catch (Exception e) {
            return false;
        }
    }

    public static class MainHandler extends Handler {

    }

    /**
     * Updates the request's URL and loads it, doing nothing until check and bindView have set
     * request and webview. originalUrl is unchanged, so a later retry with empty history returns
     * to the first URL.
     */
    public void loadNewUrl(String url) {
        if (webview != null && request != null) {
            request.setUrl(url);
            loadPage(url);
        }
    }

    /**
     * Builds ordered parameters: third_id only when known, page_id from currUrl (null before any
     * page starts), service_type only for an Activity context, and the trimmed agent suffix.
     */
    public LinkedHashMap getAnalyticInfo() {
        LinkedHashMap<String, String> analyticParams = new LinkedHashMap<>(4);
        if (UserInfoProvider.getInstance()
                .getThirdId() != null) {
            analyticParams.put("third_id", UserInfoProvider.getInstance()
                    .getThirdId());
        }
        analyticParams.put("page_id", currUrl);

        if (isActivityContext()) {
            analyticParams.put("service_type",
                    ReportHeaderFactory.createServiceType(getActivityContext()));
        } else {
            AppLog.logger.w(TAG, "Not activity context.");
        }
        analyticParams.put("user_agent", getWebViewAgent().trim());
        return analyticParams;
    }

    public void onResumeAnalytic() {
        AnalyticsReporter.reportResume(getReportViewName(), getAnalyticInfo());
    }

    public void onPauseAnalytic() {
        AnalyticsReporter.reportPause(getReportViewName(), getAnalyticInfo());
    }

    public String getReportViewName() {
        return TAG;
    }

    public boolean isActivityContext() {
        return (ActivityResolver.getActivity(getContext()) != null);
    }

    /**
     * Resumes the web view through reflection only after a pause; any failure is logged and the
     * resume analytics are still sent.
     */
    public void onResume() {
        try {
            if (progressBar != null) {
                progressBar.setIndeterminate(false);
            }

            if (isOnPause) {
                if (webview != null) {
                    Method onResumeMethod = webview.getClass()
                            .getMethod("onResume");
                    onResumeMethod.invoke(webview, (Object[]) null);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            AppLog.logger.w(TAG, "onResume error");
        }
        onResumeAnalytic();
    }

    /**
     * isOnPause is set only if the reflective call succeeds, so a failed pause is not followed by
     * a resume call.
     */
    public void onPause() {
        try {
            if (webview != null) {
                Method onPauseMethod = webview.getClass()
                        .getMethod("onPause");
                onPauseMethod.invoke(webview, (Object[]) null);
                isOnPause = true;
            }
        } catch (Exception e) {
            AppLog.logger.w(TAG, "onPause error");
        }
        onPauseAnalytic();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (webview != null) {
            webview.onResume();
        }
        if (webViewMenu != null) {
            webViewMenu.onConfigurationChanged();
        }
    }

    /**
     * The view is detached from its parent before its history is cleared and it is destroyed.
     * Clearing context last makes getContext fall back to the application context from then on.
     */
    public void onDestroy() {
        isOnPause = false;
        disableOrientationResetListener();
        if (webview != null) {
            removeWebView();

            webview.clearHistory();
            webview.destroy();
        }
        context = null;
    }

    /**
     * -1 matches none of the special codes, so the generic server-failure hint is shown.
     */
    public void showErrorViewPage() {
        showErrorViewPage(-1);
    }

    /**
     * WebViewClient.ERROR_HOST_LOOKUP shows the no-network hint with the settings entry.
     * LOAD_ERROR_CODE_NOINLIST also replaces the title and hides the settings entry. Every other
     * code shows the generic server-failure hint.
     */
    public void showErrorViewPage(int errorCode) {
        if (webview != null) {
            // Hiding the web view is what later lets onProgressChanged and the delayed runnable
            // bring it back once a load passes 80 percent.
            webview.setVisibility(View.GONE);
        }

        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }

        if (webErrorGlobalView != null) {
            TextView hintTextView = webErrorGlobalView.findViewById(ViewIds.title);
            HwColumnLinearLayout centerContent = webErrorGlobalView.findViewById(ViewIds.setting_content);
            HwButton toSetting = webErrorGlobalView.findViewById(ViewIds.setting);

            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                hintTextView.setText(StringIds.no_available_network_prompt_title);
                hideSettingView(centerContent, toSetting, View.VISIBLE);
            } else if (errorCode == LOAD_ERROR_CODE_NOINLIST) {
                setTitle(getContext().getString(StringIds.agwebview_wap_error_title));
                hintTextView.setText(StringIds.agwebview_wap_error_loading);
                hideSettingView(centerContent, toSetting, View.GONE);
            } else {
                hintTextView.setText(StringIds.connect_server_fail_prompt_toast);
                hideSettingView(centerContent, toSetting, View.VISIBLE);
            }

            // Gives the bar the app name when no title has been set yet.
            if (actionBarTitleView != null && TextUtils.isEmpty(actionBarTitleView.getText())) {
                setTitle(ContextResourcesHelper.resolveTheme(context, context.getResources())
                        .getString(StringIds.app_name));
            }

            webErrorGlobalView.setVisibility(View.VISIBLE);

            // With a bottom bar present, the error panel is anchored above it, which takes effect
            // only when the panel sits in a RelativeLayout.
            if (bottomLayout != null) {
                ViewGroup.LayoutParams params = webErrorGlobalView.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams) params;
                    relativeParam.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
                }
            }
        }
    }

    /**
     * Applies the visibility to the settings column when present, otherwise to the button alone;
     * with neither present it throws on the null button.
     */
    private void hideSettingView(HwColumnLinearLayout centerContent, HwButton toSetting, int value) {
        if (centerContent != null) {
            centerContent.setVisibility(value);
        } else {
            toSetting.setVisibility(value);
        }
    }

    /**
     * 显示Toast
     *
     */
    public void showToast(Context context, final String message, int position) {
        // Only context and message are used, and the toast is always short.
        ToastBuilder.makeText(context, message, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * 初始化界面
     *
     * @param context context
     * @param request request
     */
    public void initView(Context context, WebViewRequest request) {
        // Title setup runs before the web view setup; both depend on views from bindView, and
        // webErrorGlobalView is dereferenced directly below.
        initTitle();
        initWebview();

        webErrorGlobalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An untrusted page cannot be retried by tapping; otherwise a tap with network
                // available resets status and retries, and a tap without network does nothing
                // here.
                if (status == STATUS_UNTRUST) {
                    return;
                }
                if (webview != null && webErrorGlobalView != null) {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        status = STATUS_NORMAL;
                        reLoadOnError();
                    }
                }
            }
        });

        setNetworkClick();
    }

    public void setNetworkClick() {
        ErrorViewBinder.bind(webErrorGlobalView, getContext());
    }

    public void setPageMetaParams(String url) {
        return;
    }

    /**
     * 网页加载时调用
     *
     * @param url
     *            URL
     */
    public void setControlMore(String url) {
        return;
    }

    /**
     * 页面自行关闭时调用
     */
    public void onClosePage() {
        // Closing runs the full teardown, so the web view cannot be used afterwards.
        onDestroy();
    }

    public void initTitle() {
        actionBarProcessor.initTitleBar();
    }

    public void initWebview() {
        // Shared settings are applied first, so the explicit values below take precedence where
        // they overlap.
        WebViewSettingsHelper.configure(webview);

        WebSettings webSettings = webview.getSettings();
        // Only URLs the checker accepts may use the HTTP cache; others always load from the
        // network. The choice uses originalUrl, so it stays fixed for later navigations.
        if (CacheUrlChecker.isCacheable(originalUrl)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            AppLog.logger.d(TAG, "webSettings.LOAD_DEFAULT");
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            AppLog.logger.d(TAG, "WebSettings.LOAD_NO_CACHE");
        }
        webSettings.setJavaScriptEnabled(enableJavaScript);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Reads the user agent as currently set and appends the suffix to it.
        setWebViewAgent();
        webview.requestFocus();

        webSettings.setDisplayZoomControls(false);
    }

    /**
     * 重新加载
     */
    public void reLoadOnError() {
        // With no history nothing has loaded yet, so the original URL is loaded from scratch;
        // otherwise the policy, if any, reloads. The panel is hidden either way, while the web
        // view stays hidden until progress reveals it.
        WebBackForwardList webBackForwardList = webview.copyBackForwardList();
        if (webBackForwardList == null || webBackForwardList.getSize() == 0) {
            loadPage(originalUrl);
        } else {
            if (webViewLoadPolicy != null) {
                webViewLoadPolicy.reload(webview);
            }
        }
        webErrorGlobalView.setVisibility(View.GONE);
    }

    /**
     *webView使用ValueCallback的callback
     *
     * @param chooser param
     */
    public void registerChooseFileImpl(FileChooser chooser) {
        // Replaces any earlier chooser; passing null turns forwarding off.
        this.chooseFile = chooser;
    }

    public void goBackPage() {
        // In guide mode the guide screen is opened first, and normal back handling still runs
        // after it.
        if ("guidefromag".equals(mode)
                && context instanceof Activity) {
            ActivityGuide.backToGuide((Activity) context);
        }
        goBack();
    }

    public void goBackExt() {
        goBack();
    }

    public void goBack() {
        // The policy may consume the back press. Otherwise the web view goes back in history only
        // when it has history and the network is up, clearing the error panel and status; every
        // other case finishes the activity.
        if (webViewLoadPolicy != null && webViewLoadPolicy.interceptBack(context)) {
            return;
        }
        if (webview != null && webview.canGoBack()) {
            boolean hasNetwork = NetworkUtils.isNetworkAvailable(getContext());
            if (hasNetwork) {
                if (webErrorGlobalView != null && webErrorGlobalView.getVisibility() == View.VISIBLE) {
                    webErrorGlobalView.setVisibility(View.GONE);
                }
                status = STATUS_NORMAL;
                webview.goBack();
            } else {
                finishActivity();
            }
        } else {
            finishActivity();
        }
    }

    private void updateWebViewStatus() {
        // The runnable holds the delegate weakly, so a pending post does not keep it alive; 300 ms
        // later it shows the view if the load is still marked finished and no error was reported.
        mainHandler.postDelayed(new UpdateWebViewStatusRunnable(this), 300);
    }

    /**
     * 异步加载更新webview状态的Runnable
     *
     */
    public static class UpdateWebViewStatusRunnable implements Runnable {
        public WeakReference<AbstractWebViewDelegate> delegateRef;

        public UpdateWebViewStatusRunnable(AbstractWebViewDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            AbstractWebViewDelegate delegate = delegateRef.get();
            if (delegate == null) {
                AppLog.logger.w(TAG, "UpdateWebViewStatusRunnable delegate null");
                return;
            }

            // Both flags are checked again because an error or a new page start during the 300 ms
            // wait may have changed them.
            if (delegate.loadFinish && delegate.webview.getVisibility() == View.GONE) {
                if (delegate.status == STATUS_NORMAL) {
                    delegate.webview.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public Context getContext() {
        // Falls back to the application context when check has not run or onDestroy has cleared
        // the field.
        if (context == null) {
            return ApplicationWrapper.getInstance()
                    .getContext();
        }
        return context;
    }

    public Activity getActivityContext() {
        if (!isActivityContext()) {
            // Throws instead of returning null; the fullscreen callbacks catch this to leave
            // quietly.
            throw new IllegalStateException("The context isn't Activity!");
        }
        return (Activity) getContext();
    }

    public boolean isActivityFinishing() {
        Activity activity = ActivityResolver.getActivity(getContext());
        // With no resolvable Activity it reports finishing, so progress updates are then ignored.
        return activity != null ? activity.isFinishing() : true;
    }

    public void finishActivity() {
        if (isActivityContext()) {
            getActivityContext().finish();
        }
    }

    public boolean hideFullScreen() {
        // Returns true only while a fullscreen video is showing, after telling the WebView to hide
        // it through its callback.
        if (customViewCallback != null && fullScreenVideoView != null) {
            customViewCallback.onCustomViewHidden();
            return true;
        }

        return false;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes this delegate as the listener and always reports the result as handled.
        PermissionsHelper.handleResult(this, requestCode, permissions, grantResults);
        return true;
    }

    public void setCurrUrl(String url) {
        this.currUrl = url;
    }

    public void setStatusBar(Activity activity) {
        setStatusBarColor(activity);
    }

    /**
     * 根据activity的颜色适配状态栏
     */
    public void setStatusBarColor(Activity activity) {
        // Applies the themed background colour only when the host is a WebViewActivity; other
        // hosts keep their status bar colour.
        if (activity instanceof WebViewActivity) {
            StatusBarUtils.applyColor(activity, ColorIds.appgallery_color_background,
                    ColorNightIds.appgallery_color_background);
        }
    }

    public void setTitle(String title) {
        // Stores the raw title even when it is INVALID_TITLE or empty, while the visible text
        // follows setTitleText's rules.
        this.title = title;
        actionBarProcessor.setTitleText(title);
    }

    public String getDelegateUri() {
        return delegateUri;
    }

    /**
     * 获取标题名称方法
     *
     * @return string
     */
    public String getTitle() {
        return title;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * 返回WebViewData对象
     *
     * @return WebViewData
     */
    public WebViewData getData() {
        return data;
    }

    @Override
    public void onPermissionCheckedResult(int requestCode, int result) {
        // Only a granted permission reloads the page; a denial leaves it as it is.
        if (result == PackageManager.PERMISSION_GRANTED) {
            reloadUrl();
        }
    }

    public void reloadUrl() {
        if (webview == null) {
            return;
        }
        // Reloads the current history entry through loadPage and shows the web view at once,
        // hiding the error panel; with no history list or no current item it does nothing.
        WebBackForwardList webBackForwardList = webview.copyBackForwardList();
        if (webBackForwardList == null) {
            return;
        }
        WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
        if (webHistoryItem != null) {
            String url = webHistoryItem.getUrl();
            webview.setVisibility(View.VISIBLE);
            webErrorGlobalView.setVisibility(View.GONE);
            loadPage(url);
        }
    }

}
