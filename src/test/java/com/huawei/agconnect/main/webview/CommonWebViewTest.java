package com.huawei.agconnect.main.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.huawei.agconnect.main.kit.analytics.HaConstants;
import com.huawei.agconnect.main.kit.analytics.HiAnalyticsWebInterface;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.agwebview.view.WebViewFragment;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;

/**
 * CommonWebViewActivity, opened as the app support list opens a document: its page gets the
 * signed-in user's auth cookies and the analytics bridge; a domain off the white list is refused
 * and a failed load shows the error view. Robolectric's WebView fetches nothing: "loads" means the
 * URL reached the WebView, and failures are the WebView client's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Test
    public void aPageOpensWithTheSignedInUsersCookiesAndTheAnalyticsBridge() throws Exception {
        AppFlow.signIn();
        String url = server.baseUrl() + "/h5/upload-download.html";
        AbstractWebViewDelegate delegate = open(url);
        WebView webView = delegate.webview;
        WebViewCookieManager cookies = WebViewCookieManager.getInstance();
        AppFlow.waitUntil(() -> url.equals(shadowOf(webView).getLastLoadedUrl()) && cookies.isCookieSynced());

        UserInfoEntity user = UserInfoTable.getInstance().getUserInfoEntity();
        // The auth cookies are secure ones: the WebView sends them to the console's https pages.
        String cookie = CookieManager.getInstance().getCookie("https://" + Uri.parse(url).getHost());
        assertTrue(cookie, cookie.contains("agc_team_id=" + user.getTeamId()));
        assertTrue(cookie, cookie.contains("agc_team_siteId=" + user.getTeamSiteId()));
        assertTrue(cookie, cookie.matches(".*agc_csrfToken=\\w+.*"));
        String authInfo = URLDecoder.decode(value(cookie, "agc_authInfo"), "UTF-8");
        assertTrue(authInfo, authInfo.contains("\"accesstoken\":\"" + AccountUtils.getLoginUserInfo().getAccessToken() + "\""));
        assertTrue(authInfo, authInfo.contains("\"teamId\":\"" + user.getTeamId() + "\""));
        String userInfo = URLDecoder.decode(value(cookie, "agc_developer_userinfo"), "UTF-8");
        assertTrue(userInfo, userInfo.contains("\"siteid\":\"" + user.getTeamSiteId() + "\""));

        // The page's JavaScript bridge reports to analytics with the H5 source, type and catalog only.
        HiAnalyticsWebInterface bridge = (HiAnalyticsWebInterface) shadowOf(webView).getJavascriptInterface("HiAnalyticsObj");
        bridge.onEvent("h5_upload", "{\"type\":\"click\",\"catalog\":\"Upload\",\"other\":\"x\"}");
        // what the analytics stand-in logs of the event it is given
        String event = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HiAnalytics")) {
            event = item.msg;
        }
        assertTrue(event, event.startsWith("event h5_upload "));
        assertTrue(event, event.contains("type=click"));
        assertTrue(event, event.contains("catalog=Upload"));
        assertTrue(event, event.contains("source=" + HaConstants.SOURCE_H5));
        assertFalse(event, event.contains("other"));
    }

    @Test
    public void theErrorViewShowsWhenThePageCannotLoad() {
        LoginManager.beforeLogin();
        // A page address ending in a known file type (".html" is one) is taken for a download.
        String url = server.baseUrl() + "/h5/support/missing";
        AbstractWebViewDelegate delegate = open(url);
        WebView webView = delegate.webview;
        AppFlow.waitUntil(() -> url.equals(shadowOf(webView).getLastLoadedUrl()));

        // A failed download link (a known file type) leaves the page as it is.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -1, "failed", server.baseUrl() + "/h5/a.html");
        AppFlow.idle();
        assertEquals(View.VISIBLE, webView.getVisibility());

        shadowOf(webView).getWebViewClient().onReceivedError(webView, -6, "connection refused", url);
        AppFlow.idle();
        assertEquals(AbstractWebViewDelegate.STATUS_ERROR, delegate.status);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, delegate.webErrorGlobalView.getVisibility());
    }

    /** Opens the URL as the app support list does and returns the page's web view delegate. */
    private static AbstractWebViewDelegate open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
            .putExtra(CommonWebViewActivity.TITLE_NAME, "Upload and download")
            .putExtra(CommonWebViewActivity.TARGET_URL, url)
            .putExtra(CommonWebViewActivity.USER_WEB_TITLE, false);
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        AppFlow.idle();
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager()
            .findFragmentById(R.id.webview_container);
        assertTrue(fragment.delegate instanceof FragmentWebViewDelegate);
        return fragment.delegate;
    }

    private static String value(String cookie, String name) {
        for (String part : cookie.split(";\\s*")) {
            if (part.startsWith(name + "=")) {
                return part.substring(name.length() + 1);
            }
        }
        throw new AssertionError(name + " missing in " + cookie);
    }
}
