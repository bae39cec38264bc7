/*
 * Hosts a standardized web page in an activity and hands nearly all web logic to a delegate chosen
 * by the request's uri. onCreate reads the request extras and picks the delegate, using a fixed
 * full-screen key when the url qualifies. It then runs check, delegate onCreate, layout inflation
 * and binding, initView, loadPage and setStatusBar in that order, finishing at the first failure.
 * Lifecycle, configuration, permission and back-key events are forwarded to the delegate when one
 * exists. onResume stores a timestamp that onPause uses when reporting how long the page was
 * shown.
 */
package com.huawei.appgallery.agwebview.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;

import java.util.LinkedHashMap;

import unnamed.IntentExtrasReader;
import unnamed.StringUtils;
import unnamed.WebViewDelegateManager;
import unnamed.WebViewLogger;
import unnamed.UrlParamParser;
import unnamed.WebViewRequest;
import unnamed.ExtraBinding;
import unnamed.WebViewActivityResult;
import unnamed.AnalyticsReporter;
import unnamed.EventBusManager;
import unnamed.ActivityTracker;
import unnamed.ReportHeaderFactory;
import unnamed.UserInfoProvider;

/**
 * 标准化Wap页面WebViewActivity,具体的webview逻辑由Delegate处理.<br>
 *
 */
@ExtraBinding(alias = "webview_activity" , protocol = WebViewRequest.class, result = WebViewActivityResult.class)
public class WebViewActivity extends AbstractBaseActivity {

    private static final String TAG = "WebViewActivity";
    /**
     * Stays null until onCreate succeeds in choosing a delegate, which is why the lifecycle
     * callbacks check it before use.
     */
    public AbstractWebViewDelegate delegate;
    /**
     * Set in onResume and subtracted from the current time in onPause to give the reported visible
     * duration.
     */
    public long resumeTime;
    /**
     * Holds the delegate lookup key; it is overwritten with the full-screen key when needed and is
     * included in the log when no delegate is found.
     */
    public String uri = "";
    public IntentExtrasReader protocolHolder;

    public WebViewActivity() {
        // Reader bound to this activity's intent extras; onKeyDown and onPause call getExtra again
        // instead of keeping the request.
        protocolHolder = IntentExtrasReader.of(this);
    }

    /**
     * 根据协议中的uri获取对应的webview代理,全屏URL时使用全屏webview的uri.
     */
    public AbstractWebViewDelegate createDelegate(WebViewRequest protocol) {
        if(protocol == null) {
            WebViewLogger.instance.error(TAG, "WebviewActivityProtocol is null");
            return null;
        }

        uri = protocol.getUri();
        if (StringUtils.isBlank(uri)) {
            WebViewLogger.instance.error(TAG, "uri is blank");
            return null;
        }else if(UrlParamParser.isFullScreenUrl(protocol.getUrl())){
            uri = "full_screen_webview";
        }
        return WebViewDelegateManager.INSTANCE.getDelegate(uri);
    }

    @Override
    public void autoLogin() {
        // Only delegates that ask for automatic login trigger the base login; with no delegate
        // nothing happens.
        if (delegate != null && delegate.needAutoLogin()) {
            super.autoLogin();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != delegate) {
            delegate.onConfigurationChanged(newConfig);
            // Forces the options menu to be rebuilt after the delegate has handled the new
            // configuration.
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registration with the event bus and the activity tracker happens before super.onCreate,
        // so even an activity that finishes early is tracked; onDestroy removes it from the
        // tracker.
        EventBusManager.getInstance().register(WebViewActivity.class);
        ActivityTracker.getInstance().addActivity(this);
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        WebViewRequest protocol = (WebViewRequest) protocolHolder.getExtra();
        if (protocol == null) {
            WebViewLogger.instance.error(TAG, "webviewActivityProtocol is null");
            finish();
            return;
        }

        delegate = this.createDelegate(protocol);
        // A null delegate finishes the activity without setting any content view.
        if (null == delegate) {
            WebViewLogger.instance.error(TAG, "webviewDelegate is null,uri=" + uri);
            finish();
            return;
        }

        String url = protocol.getUrl();
        delegate.setMode(protocol.getMode());
        // Url为空，Finish掉界面.
        if (StringUtils.isBlank(url)) {
            finish();
            return;
        }
        //先创建再检查
        if (!delegate.check(this, protocol)) {
            finish();
            return;
        }
        // FLAG_SECURE keeps the window out of screenshots when the request forbids them.
        if (protocol.isForbidShowScreenShot()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // initView runs only after inflateContentView has handed the inflated view to the delegate
        // through bindView, and the page loads last.
        delegate.onCreate(this, protocol);
        // 初始化View.
        if (!inflateContentView()) {
            finish();
            return;
        }
        delegate.initView(this, protocol);
        // 加载URL.
        delegate.loadPage(url);
        delegate.setStatusBar(this);
    }

    @Override
    public void onDestroy() {
        ActivityTracker.getInstance().removeActivity(this);
        super.onDestroy();
        // The delegate closes its page only after the base teardown has run.
        if (null != delegate) {
            delegate.onClosePage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // guidefromag模式下返回键交给系统处理
        WebViewRequest protocol = (WebViewRequest) protocolHolder.getExtra();
        String mode = null;
        if (protocol == null) {
            WebViewLogger.instance.error(TAG, "webviewActivityProtocol is null");
        } else {
            mode = protocol.getMode();
        }
        // Back is consumed in every mode except guidefromag, including when the request is
        // missing. Leaving full screen takes priority; otherwise the delegate navigates back. With
        // no delegate, the key is still swallowed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !"guidefromag".equals(mode)) {
            if (delegate != null) {
                if(delegate.hideFullScreen()) {
                    return true;
                }
                delegate.goBackPage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != delegate) {
            delegate.onPause();
        }
        // Without a request, no page-view event is sent; the title is added only when a delegate
        // exists.
        WebViewRequest protocol = (WebViewRequest) protocolHolder.getExtra();
        if (protocol != null) {
            LinkedHashMap<String, String> args = new LinkedHashMap<String, String>();
            if (delegate != null) {
                args.put("pagename", delegate.getTitle());
            }
            args.put("pageid", protocol.getUrl());
            args.put("third_id", UserInfoProvider.getInstance().getThirdId());

            // 设置服务类型
            int serviceType = ReportHeaderFactory.getServiceType(this);
            args.put("service_type", String.valueOf(serviceType));

            // Elapsed milliseconds between the timestamp stored in onResume and now.
            args.put("time", String.valueOf(System.currentTimeMillis() - resumeTime));
            AnalyticsReporter.report("360401", args);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The delegate handles permission results first; the base activity sees them only when the
        // delegate returns false.
        if (delegate != null && delegate.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
        resumeTime = AnalyticsReporter.now();
    }

    /**
     * 设置Webview布局.
     *
     */
    public boolean inflateContentView() {
        try {
            // delegate is non-null here because onCreate calls this only after choosing one. Only
            // InflateException is caught, and a false return makes onCreate finish the activity.
            View view = getLayoutInflater().inflate(delegate.getContentView(), null);
            setContentView(view);
            delegate.bindView(view);
            return true;
        }
        catch (InflateException e) {
            WebViewLogger.instance.error(TAG, "SetContentView appends InflateException!", e);
            return false;
        }
    }

    // 页面统计在onPause/onResume中处理
    @Override
    public void onPauseAnalytic() {
    }

    @Override
    public void onResumeAnalytic() {
    }
}
