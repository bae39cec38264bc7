/*
 * Route-registered fragment for app detail pages that reuses the web view fragment and reports
 * whether its web view is scrolled to the top. It returns its own name, which the parent's
 * onCreate uses as the delegate lookup key, so it gets a different delegate.
 */
package com.huawei.appgallery.agwebview.view;

import android.webkit.WebView;

import androidx.core.view.ViewCompat;

import unnamed.AppDetailWebViewProtocol;
import unnamed.RouteAnnotation;
import unnamed.ChildOnTopChecker;

/**
 * 应用详情页使用Webview加载时,该界面的容器Fragment(webview_fragment的代理Fragment).<br>
 */
@RouteAnnotation(alias = "app_webview_fragment" , protocol = AppDetailWebViewProtocol.class)
public class AppDetailWebViewFragment extends WebViewFragment implements ChildOnTopChecker {

    /**
     * 判断webview是否滚动到顶部。
     *
     */
    @Override
    public boolean isAtTop() {
        if (webView == null) {
            return false;
        }
        // Direction -1 asks whether the content can still scroll upward, so false from that call
        // means the top is reached.
        return !ViewCompat.canScrollVertically(webView,-1);
    }

    @Override
    public String getFragmentName() {
        return "app_detail_webview";
    }
}
