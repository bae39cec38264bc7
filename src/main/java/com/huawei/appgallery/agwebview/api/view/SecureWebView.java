/*
 * A WebView that can attach a stored set of HTTP headers to every loadUrl(String) call; the
 * constructors only pass their arguments on to WebView.
 */
package com.huawei.appgallery.agwebview.api.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

public class SecureWebView extends WebView {
    /**
     * Set by setHttpHeaders; the map is kept by reference, so later changes to it affect later
     * loads.
     */
    public Map<String, String> httpHeaders;

    public SecureWebView(Context context) {
        super(context);
    }

    public SecureWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecureWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SecureWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @SuppressLint("NewApi")
    public SecureWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void loadUrl(String url) {
        // A null or empty map falls back to the plain loadUrl, so headers are sent only when at
        // least one exists.
        if (this.httpHeaders != null && !this.httpHeaders.isEmpty()) {
            super.loadUrl(url, this.httpHeaders);
        } else {
            super.loadUrl(url);
        }
    }

    public void setHttpHeaders(Map<String, String> headers) {
        this.httpHeaders = headers;
    }
}
