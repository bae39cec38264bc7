/*
 * Runs an ordinary WebView page inside an activity. initView syncs cookies, loads the domain
 * whitelist, sets up the title bar, status bar colours, a JavaScript interface, listeners and
 * settings, and then builds the sessionStorage values for a logged-in user. The WebViewClient it
 * creates writes those values into the page's window.sessionStorage on resource loads, but only
 * while the current page's host matches the developer domain, and it stops once a read-back of
 * agc_lang confirms them. Downloads come from the WebView's download listener or from links that
 * carry a response-content-disposition query parameter, and both go through startDownload. The
 * title-bar back button and the hardware back key share gotoBackPage.
 */
package com.huawei.agconnect.main.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.kit.analytics.HiAnalyticsWebInterface;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.utils.LanguageUtil;
import com.huawei.agconnect.main.webview.filemanager.filechooser.FileChooserJumper;
import com.huawei.agconnect.main.webview.filemanager.filedownloader.FileDownloadManager;
import com.huawei.agconnect.main.webview.filemanager.filedownloader.FileDownloadPermissionActivity;
import com.huawei.agconnect.main.webview.filemanager.filedownloader.FileDownloadUtils;
import com.huawei.agconnect.main.webview.whitelist.DomainWhiteList;
import com.huawei.agconnect.ui.stories.appanalyse.AppAnalyseActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.InteractiveCenterActivity;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppLogger2;
import unnamed.GeneralWebViewDelegate;
import unnamed.IdHashUtils;
import unnamed.NetworkUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastManager;
import unnamed.UrlLogSanitizer;
import unnamed.WebViewRequest;

/**
 * 此implement供常规WebView业务使用
 */
public class FragmentWebViewDelegate extends GeneralWebViewDelegate {
    /**
     * Country code written to sessionStorage when the saved country code is null or empty.
     */
    public static final String DEFAULT_COUNTRY = "CN";

    public static final String DEFAULT_USER_TYPE = "1";

    public static final String TAG = "FragmentWebViewDelegate";

    /**
     * Percentage passed to WebSettings.setTextZoom; 100 shows page text at its normal size
     * whatever the system font scale.
     */
    public static final int TEXT_ZOOM_MEDIUM = 100;

    /**
     * Number of parts a query item must split into on "=" to be kept by
     * getUrlContentDispositionParamValue; "a=b=c" gives three parts and "a=" gives one, so both
     * are skipped.
     */
    public static final int DISPOSITION_SIZE = 2;

    /**
     * Found in the activity by initTitle; it stays null when no activity is attached.
     */
    public CustomFragmentTitleBar titleBar;

    /**
     * Set to true only from the JavaScript callback in refreshSessionStorageStatus; once true,
     * setSessionStorage returns at once, so later resource loads stop rewriting sessionStorage.
     */
    public boolean isSetSessionStorageSuccess = false;

    /**
     * Filled by initSessionStorageMap only for a logged-in user; if it stays empty,
     * setSessionStorage does nothing.
     */
    public HashMap<String, String> sessionStorageMap = new HashMap<>();

    /**
     * Its receiver holds the download manager only weakly, so the page keeps it until it starts.
     */
    public FileDownloadManager downloadManager;

    {
        // Sets the inherited JavaScript flag for every instance before initView runs.
        enableJavaScript = true;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
    }

    @Override
    public void initTitle() {
        // Without an activity nothing is wired. Double-click and notify clicks are ignored, and
        // the back click takes the same path as the hardware back key.
        Activity activity = getActivityContext();
        if (activity != null) {
            titleBar = activity.findViewById(R.id.webview_variable_title_bar);
            titleBar.setTitleBarClickCallback(new CustomFragmentTitleBar.TitleBarClickCallback() {
                @Override
                public void onClickBack() {
                    gotoBackPage();
                }

                @Override
                public void onDoubleClick() {

                }

                @Override
                public void onClickNotify() {

                }
            });
        }
    }

    @Override
    public String getReportViewName() {
        return TAG;
    }

    @Override
    public void initView(Context context, WebViewRequest request) {
        // Order matters: initTitle must set titleBar before setTitle or setTitleAndStatusBarBg use
        // it, and the three steps after initWebview all dereference webview.
        WebViewCookieManager.getInstance().syncCookies();
        DomainWhiteList.initDomainWhiteList(false);
        initTitle();
        setStatusBarColor();
        initWebview();
        initJsInterface();
        initWebviewListener();
        initWebSettings();
        // The values are only built here; the WebViewClient's onLoadResource pushes them into the
        // page later.
        initSessionStorageMap();
    }

    @Override
    public void loadPage(String url) {
        super.loadPage(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the host resumes, the colours are reapplied for the page that is showing.
        setTitleAndStatusBarBg(webview.getUrl());
    }

    /**
     * 设置含有title的WebView的titleBar背景色
     *
     * @param url url
     */
    private void setTitleAndStatusBarBg(String url) {
        Activity activity = getActivityContext();
        // The endings are tested on the sanitized URL, while the recordType=4 test reads the raw
        // url.
        String path = UrlLogSanitizer.sanitize(url);
        // Only InteractiveCenterActivity is restyled. A page ending in "/active" with recordType=4
        // gets the plain background, while "/active" without it gets interact_detail_bg.
        if (activity instanceof InteractiveCenterActivity) {
            if (path.endsWith("/home") || path.endsWith("/create") ||
                    (path.endsWith("/active") && url.contains("recordType=4"))) {
                StatusBarUtils.setColors(activity,
                        R.color.appgallery_color_background,
                        R.color.appgallery_color_background);
                titleBar.setCustomTitleBarBackground(activity.getResources().getColor(
                        R.color.appgallery_color_background));
            } else {
                StatusBarUtils.setColors(activity,
                        R.color.interact_detail_bg,
                        R.color.interact_detail_bg);
                titleBar.setCustomTitleBarBackground(activity.getResources().getColor(
                        R.color.interact_detail_bg));
            }
        }
    }

    /**
     * statusBar颜色设置
     */
    private void setStatusBarColor() {
        Activity activity = getActivityContext();
        // The analysis activity gets analysis_detail_bg; every other host gets the plain
        // background.
        if (activity instanceof AppAnalyseActivity) {
            StatusBarUtils.setColors(activity, R.color.analysis_detail_bg, R.color.analysis_detail_bg);
        } else {
            StatusBarUtils.setColors(activity,
                    R.color.appgallery_color_background,
                    R.color.appgallery_color_background);
        }
    }

    private void initJsInterface() {
        // Exposes an analytics interface object to page scripts as a global window property.
        webview.addJavascriptInterface(new HiAnalyticsWebInterface(), "HiAnalyticsObj");
    }

    private void initSessionStorageMap() {
        // When the user is not logged in the map stays empty, so setSessionStorage skips all work
        // later.
        if (!AccountUtils.isLoginSuccess()) {
            return;
        }
        String curLang = LanguageUtil.getInstance().getAgcLanguage();
        sessionStorageMap.put("agc_lang", curLang);

        String country = LoginSharePreUtil.getInstance().getCountryCode();
        country = StringUtils2.isNullOrEmpty(country) ? DEFAULT_COUNTRY : country;
        sessionStorageMap.put("agc_team_countryCode", country);

        UserInfoEntity userInfo = UserInfoTable.getInstance().getUserInfoEntity();

        int userType = 0;
        if (userInfo != null) {
            userType = userInfo.getTeamUserType();
        }
        // A missing user info or a type of 0 becomes 1. For example, null userInfo gives 0 and is
        // stored as "1", while type 3 is stored as "3".
        userType = (userType == 0) ? 1 : userType;
        sessionStorageMap.put("agc_team_userType", String.valueOf(userType));

        if ((userInfo != null) && StringUtils2.isNotNullOrEmpty(userInfo.getTeamRoles())) {
            // Quotes are escaped because executeSessionStorageJs puts each value inside a
            // double-quoted JavaScript literal. For example, ["a"] becomes [\"a\"], and the
            // literal then yields ["a"] again.
            sessionStorageMap.put("userRoles", userInfo.getTeamRoles().replace("\"", "\\\""));
        }

        if ((userInfo != null) && StringUtils2.isNotNullOrEmpty(userInfo.getTeamPermissions())) {
            sessionStorageMap.put("userPermission", userInfo.getTeamPermissions().replace("\"", "\\\""));
        }

        // 记录当前是否是连接团队的leader
        String teamId = UserInfoTable.getInstance().getTeamId();
        String userId = LoginSharePreUtil.getInstance().getUserId();
        if (StringUtils2.isNotNullOrEmpty(teamId) && StringUtils2.isNotNullOrEmpty(userId)) {
            // Stored only when both IDs are non-empty; the user counts as leader when its ID
            // equals the hash of the team ID.
            String isTeamLeader = userId.equals(IdHashUtils.hash(teamId)) ? "true" : "false";
            sessionStorageMap.put("isTeamLeader", isTeamLeader);
        }

        // 能力开关
        String supportCapability = "{\\\"cis.upload.file.support\\\":true,"
                + "\\\"cis.download.file.support\\\":true}";
        sessionStorageMap.put("support.capability", supportCapability);
    }

    private void initWebSettings() {
        // LOAD_DEFAULT follows HTTP cache headers. Text zoom is fixed and pinch zoom is off, and
        // the WebView draws on a hardware layer.
        WebSettings webSettings = webview.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setTextZoom(TEXT_ZOOM_MEDIUM);
        webSettings.setSupportZoom(false);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 重写setTitle，标题为空时使用应用名
     *
     * @param title title.
     */
    @Override
    public void setTitle(String title) {
        // Returns early when the bar hides the title, uses a custom title, or gets "CISPortal"; a
        // null or empty title shows the app name.
        if (!titleBar.isShowTitle()) {
            return;
        }
        if (titleBar.isCustomWebViewTitle()) {
            return;
        }
        // 标题为CISPortal时不更新
        if ("CISPortal".equals(title)) {
            return;
        }
        titleBar.setTitleText(StringUtils2.isNullOrEmpty(title) ? getContext().getString(R.string.IDS_app_name) : title);
    }

    /**
     * click monitor of webview.
     */
    private void initWebviewListener() {
        // A retry happens only when status is not 2 and the network is available; status is set to
        // 1 before reLoadOnError.
        webErrorGlobalView.setOnClickListener(view -> {
            if (status == 2) {
                return;
            }
            if (webview == null || webErrorGlobalView == null) {
                return;
            }
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                status = 1;
                reLoadOnError();
            }
        });

        // Only the ACTION_DOWN of the back key is consumed and sent to gotoBackPage; its ACTION_UP
        // and all other keys go on to the WebView.
        webview.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    gotoBackPage();

                    return true;
                }
            }
            return false;
        });

        setNetworkClick();
        // Files over the limit checked by FileDownloadUtils show a toast and are not downloaded;
        // the raw Content-Disposition header is passed on as it is.
        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // 判断文件大小是否超过上限
            if (!FileDownloadUtils.checkFileSize(contentLength)) {
                ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.IDS_chooser_reach_limit,
                        Toast.LENGTH_SHORT).show2();
                return;
            }

            startDownload(url, contentDisposition, mimetype);
        });
    }

    private void gotoBackPage() {
        // The analysis activity is closed outright rather than stepping back through WebView
        // history.
        Activity activity = getActivityContext();
        if (activity instanceof AppAnalyseActivity) {
            activity.finish();
        } else {
            goBack();
        }
    }

    /**
     * Returned by initWebChromeClient; the private constructor means only this delegate creates
     * it.
     */
    public class AgcWebViewChromeClient extends AbstractWebViewDelegate.MarketWebChromeClient {
        private AgcWebViewChromeClient() {
            super();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title that looks like a URL is replaced by the app name before it reaches
            // setTitle.
            setTitle(isURL(title) ? getContext().getString(R.string.IDS_app_name) : title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning false tells the WebView that filePathCallback will not be invoked.
            if (fileChooserParams == null) {
                AppLogger2.e(TAG, "fileChooserParams is null.");
                return false;
            }

            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes == null || acceptTypes.length == 0) {
                AppLogger2.e(TAG, "acceptTypes is empty.");
                return false;
            }

            Activity activity = getActivityContext();
            String imageType = "image/*";
            if (imageType.equals(acceptTypes[0])) {
                AppLogger2.i(TAG, "start image selection activity.");
                FileChooserJumper.startImageSelectActivity(activity, filePathCallback);
            } else {
                AppLogger2.i(TAG, "start file selection activity.");
                FileChooserJumper.startFileSelectActivity(activity, filePathCallback);
            }
            return true;
        }
    }

    @Override
    public WebViewClient initWebViewClient() {
        return new WebClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Each resource load retries the write until it is confirmed, so the values reach
                // a developer-domain page early in its load.
                setSessionStorage(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setTitleAndStatusBarBg(url);
                super.onPageFinished(view, url);
                AppLogger2.i(TAG, "sessionStorage status: " + isSetSessionStorageSuccess);
                AppLogger2.i(TAG, "onPageFinished: " + UrlLogSanitizer.sanitize(url));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLogger2.i(TAG, "onPageStarted: " + UrlLogSanitizer.sanitize(url));
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String url = UrlLogSanitizer.sanitize(failingUrl);
                // The suffix is the text after the last dot, for example "pdf" from
                // ".../report.pdf"; with no dot, lastIndexOf gives -1 and the whole URL is the
                // suffix. Types accepted by checkFileType skip the superclass error handling.
                String suffix = url.substring(url.lastIndexOf(".") + 1);
                if (FileDownloadUtils.checkFileType(suffix)) {
                    return;
                }

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load; the page never goes on.
                handler.cancel();
                AppLogger2.e(TAG, "onReceivedSslError stop loading, error type: " + error.getPrimaryError());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A non-empty response-content-disposition value makes the link a download. The
                // value is URL-decoded as UTF-8 bytes and used as the content disposition, and the
                // MIME type is guessed from the sanitized URL. Returning true stops the WebView
                // from navigating there.
                String urlContentDisposition = getUrlContentDispositionParamValue(url);
                if (StringUtils2.isNotNullOrEmpty(urlContentDisposition)) {
                    byte[] contentDisposition = urlContentDisposition.getBytes(StandardCharsets.UTF_8);
                    byte[] decodeDisposition = URLUtil.decode(contentDisposition);
                    String fileName = new String(decodeDisposition, StandardCharsets.UTF_8);
                    String fileMimetype = HttpURLConnection.guessContentTypeFromName(UrlLogSanitizer.sanitize(url));
                    startDownload(url, fileName, fileMimetype);

                    return true;
                }

                // Passes the delegate's webview field rather than the view argument.
                return super.shouldOverrideUrlLoading(webview, url);
            }
        };
    }

    @Override
    public WebChromeClient initWebChromeClient() {
        return new AgcWebViewChromeClient();
    }

    @Override
    public void setControlMore(String content) {
    }

    private void startDownload(String url, String contentDisposition, String mimetype) {
        // Replaces any earlier manager in the field and registers its receiver before opening the
        // permission activity with the delegate's context.
        downloadManager = new FileDownloadManager(context, url, contentDisposition, mimetype);
        downloadManager.registerReceiver();

        SafeIntent downloadIntent = new SafeIntent(new Intent(context, FileDownloadPermissionActivity.class));
        context.startActivity(downloadIntent);
    }

    private void setSessionStorage(String url) {
        // Skipped when the write is already confirmed, when there are no values, or when the
        // current page is not on the developer domain.
        if (isSetSessionStorageSuccess) {
            return;
        }

        if (sessionStorageMap == null || sessionStorageMap.isEmpty()) {
            return;
        }

        // 只针对开发者域名下的H5页面设置sessionStorage
        if (!checkDeveloperUrl(webview.getUrl())) {
            return;
        }

        // 设置sessionStorage
        for (Map.Entry<String, String> agc : sessionStorageMap.entrySet()) {
            // Each write is fired through evaluateJavascript without waiting for its result.
            executeSessionStorageJs(agc.getKey(), agc.getValue());
        }

        // 刷新状态
        refreshSessionStorageStatus();
    }

    private void executeSessionStorageJs(String key, Object value) {
        String webFormat = "window.sessionStorage.setItem(\"%s\",\"%s\")";
        // Key and value go unescaped into double-quoted literals; for example, agc_lang with "en"
        // gives window.sessionStorage.setItem("agc_lang","en"), so any quotes must already be
        // escaped.
        String setItem = String.format(Locale.ENGLISH, webFormat, key, value);
        webview.evaluateJavascript(setItem, null);
    }

    private void refreshSessionStorageStatus() {
        String webFormat = "window.sessionStorage.getItem(\"%s\")";
        String getItem = String.format(Locale.ENGLISH, webFormat, "agc_lang");
        // evaluateJavascript returns a JSON-encoded result: a stored item comes back as "\"en\""
        // and a missing one as "null", so only a non-empty, non-"null" result counts as success.
        webview.evaluateJavascript(getItem, value -> {
            if (StringUtils2.isNotNullOrEmpty(value) && !"null".equals(value)) {
                isSetSessionStorageSuccess = true;
            }
        });
    }

    /**
     * Only hosts are compared; scheme, port and path are ignored. A null host, an empty URL or a
     * malformed URI gives false.
     */
    private boolean checkDeveloperUrl(String url) {
        if (StringUtils2.isNullOrEmpty(url)) {
            return false;
        }

        try {
            String host = new URI(url).getHost();

            String domain = GrsManager.getInstance().getDeveloperDomain();
            return host != null && host.equals(new URI(domain).getHost());
        } catch (URISyntaxException e) {
            AppLogger2.e(TAG, "uri error.");
        }
        return false;
    }

    private String getUrlContentDispositionParamValue(String url) {
        // For "h/f?a=1&response-content-disposition=x" the map holds
        // {"a":"1","response-content-disposition":"x"}, so "x" is returned. The result is null
        // if other parameters exist but this one does not.
        if (StringUtils2.isNullOrEmpty(url) || !url.contains("=")) {
            return "";
        }

        // Splitting on ? and & turns "h/f?a=1&b=2" into "h/f", "a=1" and "b=2"; "h/f" has no "="
        // and is dropped. For a repeated key the later value wins.
        Map<String, String> params = new HashMap<>();
        String[] urlSpilt = url.split("[?&]");
        for (String item : urlSpilt) {
            String[] paramsItem = item.split("=");
            if (paramsItem.length != DISPOSITION_SIZE) {
                continue;
            }
            params.put(paramsItem[0], paramsItem[1]);
        }

        return params.isEmpty() ? "" : params.get("response-content-disposition");
    }
}
