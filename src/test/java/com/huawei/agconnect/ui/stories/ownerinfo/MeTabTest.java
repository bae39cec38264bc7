package com.huawei.agconnect.ui.stories.ownerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.constants.ActivityConstants;
import com.huawei.agconnect.ui.setting.SettingActivity;
import com.huawei.agconnect.ui.team.TeamInfoActivity;
import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.agwebview.view.WebViewFragment;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;
import com.huawei.hwidauth.ui.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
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


/**
 * The Me tab signed in against the stand-in server: the user's details, the options and the
 * screens they lead to, the About page, and the signed-out state.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Before
    public void setUp() throws Exception {
        // the account stand-in's own name differs from the account service's (GOpen) one
        System.setProperty("agc.test.account.displayName", "Account Stand-in");
    }

    @After
    public void tearDown() {
        System.clearProperty("agc.test.account.displayName");
    }

    @Test
    public void signedInShowsTheUserAndOptionsLeadToTheirScreens() {
        OwnerInfoFragment me = meTab();
        AppFlow.waitUntil(() -> "Test Developer".equals(me.tvUserName.getText().toString()));
        AppFlow.waitUntil(() -> "Test Developer".equals(me.tvTeamName.getText().toString()));
        assertEquals(View.GONE, me.identify.getVisibility());
        assertEquals(View.VISIBLE, me.setting.getVisibility());
        assertEquals(View.VISIBLE, me.feedback.getVisibility());
        AppFlow.waitUntil(() -> me.interactiveCenter.getVisibility() == View.VISIBLE);

        assertEquals(SettingActivity.class.getName(), started(me.setting).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), started(me.about).getComponent().getClassName());
        Intent team = started(me.teamAccount);
        assertEquals(TeamInfoActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(me.currentUid, team.getStringExtra("uid"));
        Intent interact = started(me.interactiveCenter);
        assertEquals(InteractiveCenterActivity.class.getName(), interact.getComponent().getClassName());
        assertEquals("home", interact.getStringExtra(InteractiveCenterActivity.PATH));
    }

    @Test
    public void aboutShowsTheVersionAndItsThreeLinksOpenTheirPages() throws IOException {
        OwnerInfoFragment me = meTab();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started(me.about)).setup().get();
        assertTrue(about.tvVersion.getText().toString().endsWith("1.0.0"));
        assertEquals(about.getString(R.string.IDS_agc_app_privacy), about.tvPrivacy.getText().toString());
        // the agreements: the pages the server makes from its agreement data, at their latest versions
        assertTrue(opened(about.tvProtocol).contains("Agreement 345, version 20240115"));
        assertTrue(opened(about.tvPrivacy).contains("Agreement 1165, version 20240301"));
        // the licences: the page packaged with the app
        com.huawei.appgallery.agwebview.view.WebViewActivity licences = Robolectric.buildActivity(
            com.huawei.appgallery.agwebview.view.WebViewActivity.class, started(about.tvOsLicense)).setup().get();
        AppFlow.waitUntil(() -> ActivityConstants.OS_PATH.equals(shadowOf(licences.delegate.webview).getLastLoadedUrl()));
        assertEquals(View.GONE, licences.delegate.webErrorGlobalView.getVisibility());
        about.getAssets().open("opensrc.html").close();
    }

    /** Opens an agreement link in the app's web page; the page's answer, as the web view asks for it. */
    private static String opened(View link) throws IOException {
        Intent intent = started(link);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        AbstractWebViewDelegate delegate = ((WebViewFragment) page.getSupportFragmentManager()
            .findFragmentById(R.id.webview_container)).delegate;
        String url = intent.getStringExtra("TargetUrl");
        AppFlow.waitUntil(() -> url.equals(shadowOf(delegate.webview).getLastLoadedUrl()));
        assertEquals(View.GONE, delegate.webErrorGlobalView.getVisibility());
        // Robolectric's WebView fetches nothing
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void signingOutInTheAccountCentreShowsTheSignInEntry() {
        OwnerInfoFragment me = meTab();
        AppFlow.waitUntil(() -> "Test Developer".equals(me.tvTeamName.getText().toString()));
        // the user icon opens the account centre; signing out there empties the Me tab
        me.useIcon.performClick();
        Activity centre = AppFlow.next();
        assertTrue(centre instanceof WebViewActivity);
        AppFlow.waitUntil(() -> me.getString(R.string.IDS_account_default).equals(me.tvUserName.getText().toString()));
        assertFalse(AccountUtils.isLoginSuccess());
        assertEquals(me.getString(R.string.IDS_team_default), me.tvTeamName.getText().toString());
        assertEquals(View.GONE, me.interactiveCenter.getVisibility());
        assertEquals(View.GONE, me.feedback.getVisibility());
        // and the user icon now leads to the sign-in page
        Intent signIn = started(me.useIcon);
        assertEquals(WebViewActivity.class.getName(), signIn.getComponent().getClassName());
        assertFalse("from_open_center".equals(signIn.getStringExtra("key_oper")));
    }

    private static OwnerInfoFragment meTab() {
        MainActivity main = AppFlow.signIn();
        main.setTab(3);
        AppFlow.idle();
        return main.getOwnerInfoFragment();
    }

    /** Clicks the view and returns the intent of the activity it starts. */
    static Intent started(View view) {
        // a second click on a view within 800 ms is dropped by the app
        long since = System.currentTimeMillis();
        AppFlow.waitUntil(() -> System.currentTimeMillis() - since > 850);
        view.performClick();
        Intent[] next = new Intent[1];
        AppFlow.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
