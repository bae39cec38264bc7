/*
 * Serves only the bundled open-source license page from the app's assets. check accepts a request
 * only when the superclass check passes and the URL matches that asset exactly, and loadPage loads
 * it straight into the WebView. Links clicked in the page never load inside the WebView; the
 * client sends each one to an external ACTION_VIEW activity. While that page is current, the title
 * shows the license string, and the status bar gets the plain background with light system bars on
 * non-foldable screens.
 */
package com.huawei.agconnect.main.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.connect.R;
import com.huawei.hms.ui.SafeIntent;

import unnamed.AppLogger2;
import unnamed.GeneralWebViewDelegate;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.WebViewRequest;

/**
 * 此implement供隐私协议类业务使用
 */
public class ProtocolWebViewDelegate extends GeneralWebViewDelegate {
    public static final String TAG = "ProtocolWebviewDelegate";

    {
        enableJavaScript = true;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // Paints the inherited title area in the app background colour.
        titleLayout.setBackgroundColor(context.getResources().getColor(R.color.appgallery_color_background));
    }

    @Override
    public String getReportViewName() {
        return TAG;
    }

    @Override
    public boolean check(Context context, WebViewRequest request) {
        String url = request.getUrl();
        // A null or empty URL is rejected before the superclass check runs.
        if (StringUtils.isNullOrEmpty(url)) {
            return false;
        }

        return super.check(context, request) && checkUrl(url);
    }

    public boolean checkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Exact string equality, so an added query or fragment fails here, although setTitle uses
        // startsWith for the same address.
        String opensrcUrl = "file:///android_asset/opensrc.html";
        if (url.equals(opensrcUrl)) {
            return true;
        }
        return false;
    }

    @Override
    public void setControlMore(String more) {
    }

    @Override
    public void loadPage(String url) {
        // Loads the URL straight into the WebView without the superclass loadPage.
        webview.loadUrl(url);
    }

    private class DelegateWebViewClient extends WebClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtils.isEmpty(url)) {
                AppLogger2.d(TAG, "url is empty");
                // An empty URL is swallowed, so nothing loads.
                return true;
            }
            Intent intent = new SafeIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // NEW_TASK is needed when the context is not an activity, because starting an activity
            // from a non-activity context without it throws.
            if (!isActivityContext()) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppLogger2.e(TAG, "jump to url failed!");
            }
            // Always true, so no link opens inside this WebView, even when no app handles it.
            return true;
        }
    }

    @Override
    public void setStatusBarColor(Activity activity) {
        StatusBarUtils.setColors(activity,
                R.color.appgallery_color_background,
                R.color.appgallery_color_background);
        Activity rootActivity = getActivityContext();
        // The light status-bar and navigation-bar flags, which give those bars dark icons, are
        // ORed into the existing visibility; this is skipped on foldable screens or when there is
        // no activity.
        if (rootActivity != null && !ScreenUtils.isFoldScreen(context)) {
            int visibility = rootActivity.getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            rootActivity.getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setTitle(String currentTitle) {
        // Matches by prefix, so the license title also applies when a fragment or query follows
        // the asset URL.
        if (!TextUtils.isEmpty(currUrl) && currUrl.startsWith("file:///android_asset/opensrc.html")) {
            super.setTitle(getContext().getString(R.string.IDS_about_os_license));
        } else {
            super.setTitle(currentTitle);
        }
    }

    @Override
    public WebViewClient initWebViewClient() {
        return new DelegateWebViewClient();
    }

    @Override
    public void reloadUrl() {
        // Reloads, then shows the WebView and hides the error view, which undoes the error state.
        webview.reload();
        webview.setVisibility(View.VISIBLE);
        webErrorGlobalView.setVisibility(View.GONE);
    }
}
