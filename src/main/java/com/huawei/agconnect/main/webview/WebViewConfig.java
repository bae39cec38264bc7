/*
 * Sets up the embedded WebView component for a package. It clears cookies, loads the domain
 * whitelist with true (FragmentWebViewDelegate passes false), and initialises configuration with
 * the package name and SID. It then registers the account and protocol implementations for lookup,
 * turns off analytics reporting, and maps two delegate keys to their classes on the host.
 */
package com.huawei.agconnect.main.webview;

import com.huawei.agconnect.main.webview.whitelist.DomainWhiteList;

import unnamed.AccountManager;
import unnamed.AnalyticsReporter;
import unnamed.ComponentLookup;
import unnamed.ComponentRouter;
import unnamed.ConfigManager;
import unnamed.ProtocolManager;
import unnamed.SidConfig;
import unnamed.WebViewHost;

/**
 * protocol config
 */
public class WebViewConfig {
    /**
     * protocol init
     *
     * @param packageName packageName
     */
    public static void init(String packageName) {
        // Cookies are wiped here at startup; FragmentWebViewDelegate.initView syncs them again for
        // each page.
        WebViewCookieManager.getInstance().clearCookies();
        DomainWhiteList.initDomainWhiteList(true);
        ConfigManager.getInstance().init(packageName, SidConfig.getSid());
        ComponentLookup.register(AccountManager.class, new AccountManagerImpl());
        ComponentLookup.register(ProtocolManager.class, new ProtocolComponentImpl());
        WebViewHost protocolHost = ComponentRouter.getInstance().lookup("AGWebView")
                .create(WebViewHost.class);
        AnalyticsReporter.setReportEnabled(false);
        // The host resolves "fragment_webview" to FragmentWebViewDelegate and
        // "user_privacy_webview" to ProtocolWebViewDelegate.
        protocolHost.registerDelegate("fragment_webview", FragmentWebViewDelegate.class);
        protocolHost.registerDelegate("user_privacy_webview", ProtocolWebViewDelegate.class);
    }
}
