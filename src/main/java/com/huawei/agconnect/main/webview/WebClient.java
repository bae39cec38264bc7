package com.huawei.agconnect.main.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.agconnect.main.webview.whitelist.DomainWhiteList;

import unnamed.AppLogger2;

/**
 * The app's web view client: pages on the domain white list load in the web view, any other
 * address is handed to the system (browser, mail, phone) and a page with a certificate error is
 * not loaded.
 */
public class WebClient extends WebViewClient {

    private static final String TAG = "WebClient";

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (DomainWhiteList.isInWhiteList(url)) {
            return false;
        }
        openOutside(view.getContext(), url);
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AppLogger2.warn(TAG, "ssl error, page not loaded");
        handler.cancel();
    }

    private static void openOutside(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger2.warn(TAG, "no app to open the address");
        }
    }
}
