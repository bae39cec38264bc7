package com.huawei.appgallery.agwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.agwebview.view.WebViewActivity;
import com.huawei.appgallery.agwebview.view.WebViewFragment;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListRequest;
import com.huawei.appgallery.agwebview.whitelist.bean.DomainWhiteListResponse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import unnamed.ActionLauncher;
import unnamed.ActivityResultDispatcher;
import unnamed.ComponentInfo;
import unnamed.ComponentRouter;
import unnamed.FragmentHelper;
import unnamed.GeneralWebViewDelegate;
import unnamed.ResponseBeanFactory;
import unnamed.StringIds;
import unnamed.UiModule;
import unnamed.ViewIds;
import unnamed.WebPageFragment;
import unnamed.WebViewConfig2;
import unnamed.WebViewHost;
import unnamed.WebViewLauncher;
import unnamed.WebViewLoadPolicyImpl;
import unnamed.WebViewRequest;

/**
 * The AGWebView module through the component router, and a general web view page in
 * WebViewActivity against the stand-in server: its domain white list (client.domainWhiteList,
 * after the startup request that issues the sign) lets the server's page load and refuses
 * another domain; a load failure shows the error view. Robolectric's WebView fetches nothing, so
 * "loads" means the page's URL reached the WebView, and the failure is the WebView client's error
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewModuleTest {
    private static final String DELEGATE = "general_webview";

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(0);
        System.setProperty("agc.server.url", server.baseUrl());
    }

    /**
     * What the splash screen does before any page opens: sets up the keys and the routing (GRS),
     * through which the store API and the pages are found on the stand-in server.
     */
    @Before
    public void startApp() {
        LoginManager.beforeLogin();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("agc.server.url");
        server.stop();
    }

    @Test
    public void lookupsThroughTheRouterCreateTheRealClasses() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentInfo module = ComponentRouter.getInstance().lookup("AGWebView");
        assertNotNull(module);

        UiModule fragmentModule = module.createModule("webview_fragment");
        ((WebPageFragment) fragmentModule.createProtocol()).setUrl(server.baseUrl() + "/h5/upload-download.html");
        Fragment fragment = FragmentHelper
            .fromWrapper(ActivityResultDispatcher.getInstance().createInstance(app, fragmentModule))
            .getFragment();
        assertTrue(fragment instanceof WebViewFragment);

        assertTrue(module.create(WebViewHost.class) instanceof WebViewConfig2);
        assertTrue(module.create(ActionLauncher.class) instanceof WebViewLauncher);
        UiModule activityModule = module.createUiModule("webview_activity");
        assertTrue(activityModule.createTarget() instanceof WebViewRequest);
        assertSame(WebViewActivity.class, activityModule.getSpec().getTargetClass());

        // The module's setup gives the general delegates their load policy and the white list
        // request its answer.
        assertSame(WebViewLoadPolicyImpl.class, GeneralWebViewDelegate.webViewLoadPolicyClass);
        assertSame(DomainWhiteListResponse.class, ResponseBeanFactory.getResponseClass(DomainWhiteListRequest.APIMETHOD));
    }

    @Test
    public void aPageOfTheStandInServerLoadsInWebViewActivity() throws IOException {
        String url = server.baseUrl() + "/h5/upload-download.html";
        String page = fetch(url);
        assertTrue(page.contains("type=\"file\""));
        assertTrue(page.contains("href=\"" + server.baseUrl() + "/h5/files/release-notes.pdf\""));

        WebViewActivity activity = open(url);
        WebView webView = activity.delegate.webview;
        waitFor(() -> url.equals(shadowOf(webView).getLastLoadedUrl()));

        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.delegate.webErrorGlobalView.getVisibility());
        assertEquals(AbstractWebViewDelegate.STATUS_NORMAL, activity.delegate.status);
    }

    @Test
    public void aDomainOffTheWhiteListIsRefused() {
        String url = "https://elsewhere.example.org/page.html";
        WebViewActivity activity = open(url);
        waitFor(() -> activity.delegate.status == AbstractWebViewDelegate.STATUS_UNTRUST);

        assertNull(shadowOf(activity.delegate.webview).getLastLoadedUrl());
        assertEquals(View.GONE, activity.delegate.webview.getVisibility());
        View errorView = activity.delegate.webErrorGlobalView;
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(activity.getString(StringIds.agwebview_wap_error_loading),
            ((TextView) errorView.findViewById(ViewIds.title)).getText().toString());
    }

    /**
     * The page shortcut: a page opened in the back-arrow delegate with shortcut metadata offers,
     * when the user goes back, a shortcut named by the page's title, and stays open. On "add" the
     * shortcut manager module is asked; it builds the shortcut's link only for the two store apps'
     * packages, so in this app it shows its fallback, the retry dialog, and pins nothing.
     */
    @Test
    public void leavingAPageWithShortcutMetadataOffersItsShortcut() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentInfo module = ComponentRouter.getInstance().lookup("AGWebView");
        module.create(WebViewHost.class).registerDelegate("back_arrow_webview", unnamed.BackArrowWebView.class);
        String url = server.baseUrl() + "/h5/upload-download.html?campaignId=upload-download";
        module.create(ActionLauncher.class).startAction(app, "back_arrow_webview", url, false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
            shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = activity.delegate.webview;
        waitFor(() -> url.equals(shadowOf(webView).getLastLoadedUrl()));
        // What the WebView reports once the page has loaded (Robolectric's WebView gives the URL
        // as its title), then the page's own title.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Upload and download");
        activity.delegate.setPageMetaParams("[{\"name\":\"desktopIcon\",\"content\":\"android.resource://"
            + app.getPackageName() + "/drawable/ic_launcher\"},{\"name\":\"desktopIconUrl\",\"content\":\""
            + url + "\"}]");

        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
            new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog offer = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(activity.getString(com.huawei.connect.R.string.c_shortcut_dlg_content, "Upload and download"),
            shadowOf(offer).getMessage().toString());
        assertTrue(!activity.isFinishing());

        unnamed.WapShortcutHelper helper =
            (unnamed.WapShortcutHelper) ((unnamed.BackArrowWebView) activity.delegate).pageMetaHandler;
        offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> helper.installDialog != null && helper.installDialog.isShowing());
        assertEquals(activity.getString(com.huawei.connect.R.string.agwebview_shortcut_fail_dialog_content),
            shadowOf(helper.installDialog.dialog).getMessage().toString());
        assertTrue(app.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().isEmpty());
    }

    /**
     * Opens the URL as the app does: the module's launcher builds the "webview_activity" request
     * for the general web view delegate and starts WebViewActivity with it.
     */
    private static WebViewActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentInfo module = ComponentRouter.getInstance().lookup("AGWebView");
        module.create(WebViewHost.class).registerDelegate(DELEGATE, GeneralWebViewDelegate.class);
        module.create(ActionLauncher.class).startAction(app, DELEGATE, url, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertNotNull(activity.delegate);
        assertTrue(activity.delegate instanceof GeneralWebViewDelegate);
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
