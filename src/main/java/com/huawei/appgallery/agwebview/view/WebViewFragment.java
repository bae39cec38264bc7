/*
 * Shows a standardized web page inside a fragment, splitting the work between a validation step
 * and a view step that share the ready flag. onCreate reads the fragment protocol, requires a
 * non-blank url, looks up the delegate by getFragmentName and lets it check the protocol. ready is
 * set only if every step passes. onCreateView inflates the layout once, then either drives the
 * delegate through onCreate, bindView, initView and the page load, or shows the error layout.
 * Pause, resume and destroy are forwarded to the delegate, and the back key is routed to its
 * full-screen exit.
 */
package com.huawei.appgallery.agwebview.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appmarket.framework.widget.RenderButton;

import unnamed.StringUtils;
import unnamed.DisplayUtils;
import unnamed.WebViewDelegateManager;
import unnamed.WebViewLogger;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.WebPageFragment;
import unnamed.RouteAnnotation;
import unnamed.ChildFragmentCallback;
import unnamed.FragmentWrapper;

/**
 * 标准化Wap页面Fragment,和{@link WebViewActivity}同理.<br>
 *
 */
@RouteAnnotation(alias = "webview_fragment" , protocol = WebPageFragment.class)
public class WebViewFragment extends ContractFragment implements ChildFragmentCallback {

    /**
     * Kept across onCreateView calls so the layout is inflated and the page loaded only once;
     * cleared in onDestroy.
     */
    public ViewGroup rootView;
    public WebView webView;
    public AbstractWebViewDelegate delegate = null;
    public Activity activity = null;
    /**
     * True only after protocol, url, delegate and check have all passed; delegate and protocol may
     * be null whenever it is false.
     */
    public boolean ready = false;
    public FragmentWrapper protocolHolder = FragmentWrapper.wrap(WebViewFragment.this);
    public WebPageFragment protocol;

    public final void showErrorView(ViewGroup rootView) {
        // Does nothing if the web view was never found. Otherwise it hides the web view and shows
        // the error layout with the loading-failure text and its setting button hidden.
        if(webView == null) {
            return;
        }

        webView.setVisibility(View.GONE);
        View errorView = rootView.findViewById(ViewIds.web_error_layout);
        DisplayUtils.applyExtraPadding(errorView);
        TextView textView = (TextView) errorView.findViewById(ViewIds.title);
        RenderButton httpsSetting = (RenderButton) errorView.findViewById(ViewIds.setting);
        textView.setText(StringIds.agwebview_wap_error_loading);
        httpsSetting.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Each following step returns at the first failure, leaving ready false so onCreateView
        // shows the error view.
        protocol = (WebPageFragment) protocolHolder.getProtocol();

        if (protocol == null) {
            WebViewLogger.instance.error("WebViewFragment","fragmentProtocol is null");
            return;
        }
        if (StringUtils.isBlank(protocol.getUrl())) {
            WebViewLogger.instance.error("WebViewFragment","url is null");
            return;
        }
        // Subclasses override getFragmentName to select a different delegate for the same flow.
        delegate = WebViewDelegateManager.INSTANCE.getDelegate(getFragmentName());
        if (delegate == null) {
            WebViewLogger.instance.error("WebViewFragment","webviewDelegate is null");
            return;
        }
        //确保参数正确后在回调，之后不再作任何判断，减少代码耦合
        if (!delegate.check(getActivity(),protocol)) {
            return;
        }
        ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(LayoutIds.agwebview_webview_fragment, container, false);
            webView = (WebView) rootView.findViewById(ViewIds.activity_area_webview);
            DisplayUtils.applyExtraPadding(webView);
            //增加沉浸式处理，留出占位位置
            DisplayUtils.applyExtraPaddingToChild(rootView,ViewIds.area_webview_progress_bar);
            if (ready) {
                // Safe to call the delegate without null checks here, since ready guarantees both
                // delegate and protocol are non-null.
                delegate.onCreate(activity,protocol);
                delegate.bindView(rootView);
                delegate.initView(activity, protocol);
                loadUrl();
            } else {
                showErrorView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        rootView = null;
        if (null != delegate) {
            delegate.onClosePage();
        }
        super.onDestroy();
    }

    @Override
    public void onPageChanged(int page) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != delegate) {
            delegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getView()!=null){
            //解决无法响应返回键问题
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    // Only back-key presses are considered. They are consumed only when the
                    // delegate leaves full screen; otherwise the event continues to normal
                    // handling.
                    if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK){
                        if(delegate!=null)
                            return delegate.hideFullScreen();
                    }
                    return false;
                }
            });
        }
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void scrollToTop() {
        if (webView == null) {
            return;
        }
        // The scroll is posted to the view's message queue and checks webView again when it runs.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (null != webView) {
                    webView.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Valid only when ready is true, since delegate and protocol are used unchecked.
     */
    public void loadUrl(){
        delegate.loadPage(protocol.getUrl());
    }

    /**
     * This name doubles as the delegate lookup key in onCreate.
     */
    public String getFragmentName() {
        return "fragment_webview";
    }
}
