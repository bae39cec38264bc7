package com.huawei.agconnect.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.agconnect.application.AgcApplication;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.main.cloud.request.TeamListRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.SplashActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.OwnerInfoFragment;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;
import com.huawei.hms.support.hwid.TestAccount;
import com.huawei.hwidauth.ui.WebViewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.HttpRequestSender;
import unnamed.IdHashUtils;

/**
 * Sign-in from the launcher as the test account against the stand-in server, the token and team the
 * app's requests then carry, the access-token refresh, the account-select dialog and sign-out from
 * the Me tab; and the stores they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String UID = "900086000000000001";
    private static final String TEAM = "900086000000000001";

    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @After
    public void tearDown() {
        System.clearProperty("agc.test.account.uid");
        System.clearProperty("agc.test.account.displayName");
        System.clearProperty("agc.test.account.ageRangeFlag");
    }

    @Test
    public void signInStoresTheAccountAndRequestsCarryTokenAndTeam() {
        AppFlow.signIn();
        assertEquals(IdHashUtils.hashId(UID), LoginSharePreUtil.getInstance().getUserId());
        UserInfoEntity user = UserInfoTable.getInstance().getUserInfoEntity();
        assertEquals(TEAM, user.getTeamId());
        assertEquals(1, (int) user.getLoginType());
        assertFalse(user.getRefreshToken().isEmpty());
        assertTrue(AGConnectAuth.getInstance().getCurrentUser() instanceof AGConnectDefaultUser);
        // The server answers the team's permissions only to a request with a token it issued and a
        // team id of this user; the app stores the roles it answers.
        AppFlow.waitUntil(() -> UserInfoTable.getInstance().getTeamRoles() != null && !UserInfoTable.getInstance().getTeamRoles().isEmpty());
        assertTrue(send().isOk());
    }

    @Test
    public void expiredAccessTokenIsRefreshedOnce() {
        AppFlow.signIn();
        String refreshToken = UserInfoTable.getInstance().getUserRt();
        String accessToken = AccountUtils.accessToken;
        LoginSharePreUtil.getInstance().setExtractTime("0");
        AppFlow.waitUntil(() -> !AccountUtils.checkerAccessToken());
        assertTrue(send().isOk());
        String refreshed = UserInfoTable.getInstance().getUserRt();
        assertNotEquals(refreshToken, refreshed);
        assertNotEquals(accessToken, AccountUtils.accessToken);
        assertTrue(send().isOk());
        assertEquals(refreshed, UserInfoTable.getInstance().getUserRt());
    }

    @Test
    public void refusedRefreshSignsOutWithTheLogoutBroadcast() {
        MainActivity main = AppFlow.signIn();
        AtomicInteger broadcasts = new AtomicInteger();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("com.huawei.agcapp.account.logout"));
        UserInfoTable.getInstance().updateUserRt("RT-unknown");
        LoginSharePreUtil.getInstance().setExtractTime("0");
        AppFlow.waitUntil(() -> !AccountUtils.checkerAccessToken());
        send();
        // each refused refresh broadcasts: a request of the sign-in's still out, or retried once
        // (sendRequest), refreshes and broadcasts too, so the count is not only this request's
        AppFlow.waitUntil(() -> broadcasts.get() >= 1);
        assertFalse(LoginManager.hasHwAccountLogined());
        assertEquals(3, main.currentTabIndex);
        TextView name = main.ownerInfoFragment.tvUserName;
        AppFlow.waitUntil(() -> name.getText().toString().equals(main.getString(R.string.IDS_account_default)));
    }

    @Test
    public void signOutFromTheMeTab() {
        MainActivity main = AppFlow.signIn();
        main.setTab(3);
        OwnerInfoFragment me = main.ownerInfoFragment;
        AppFlow.waitUntil(() -> me.commonLoginInfo != null && !me.currentUid.isEmpty());
        // The sign-in's own requests (team roles) have come back before signing out.
        AppFlow.waitUntil(() -> UserInfoTable.getInstance().getTeamRoles() != null
                && !UserInfoTable.getInstance().getTeamRoles().isEmpty());
        // the refresh token that signing out revokes: the one held once the sign-in's refreshes are done
        String refreshToken = UserInfoTable.getInstance().getUserRt();
        me.useIcon.performClick();
        assertTrue(AppFlow.next() instanceof WebViewActivity);
        AppFlow.waitUntil(() -> me.tvUserName.getText().toString().equals(main.getString(R.string.IDS_account_default)));
        assertFalse(LoginManager.hasHwAccountLogined());
        assertEquals("", LoginSharePreUtil.getInstance().getUserId());
        assertEquals(0, UserInfoTable.getInstance().getUserCount());
        assertFalse(TestAccount.isSignedIn(main));
        // LoginOutRequest revoked the refresh token on the server.
        UserInfoEntity revoked = new UserInfoEntity();
        revoked.setUid(IdHashUtils.hashId(UID));
        revoked.setRefreshToken(refreshToken);
        UserInfoTable.getInstance().saveUserInfo(revoked);
        LoginSharePreUtil.getInstance().setUserId(IdHashUtils.hashId(UID));
        AppFlow.waitUntil(() -> refreshToken.equals(UserInfoTable.getInstance().getUserRt()));
        AtomicReference<Integer> code = new AtomicReference<>();
        AccountUtils.getAccessTokenInfo((c, info) -> code.set(c));
        AppFlow.waitUntil(() -> code.get() != null);
        assertEquals(201001, (int) code.get());
    }

    @Test
    public void accountSelectDialogOffersTheDeviceAccountAndSwitches() {
        TestAccount.setSignedIn(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = agree();
        DialogFragment dialog = selectDialog(splash);
        assertEquals("Test Developer", ((TextView) dialog.getDialog().findViewById(R.id.login_account_info)).getText());
        dialog.getDialog().findViewById(R.id.login_self).performClick();
        AppFlow.follow(AppFlow.next());
        assertEquals(0, UserInfoTable.getInstance().getLoginType());

        // Another account on the device: the stored one is dropped and the choice offered again.
        System.setProperty("agc.test.account.uid", "900086000000000002");
        System.setProperty("agc.test.account.displayName", "Second Developer");
        SplashActivity again = AppFlow.launch();
        DialogFragment second = selectDialog(again);
        assertNull(UserInfoTable.getInstance().getUserInfoEntity());
        assertEquals("Second Developer", ((TextView) second.getDialog().findViewById(R.id.login_account_info)).getText());
        second.getDialog().findViewById(R.id.login_others).performClick();
        Activity signIn = AppFlow.next();
        assertTrue(signIn instanceof WebViewActivity);
        AppFlow.follow(signIn);
        assertEquals(1, UserInfoTable.getInstance().getLoginType());
    }

    @Test
    public void accountSelectDialogSurvivesRecreationAndTheNewOneSignsIn() {
        TestAccount.setSignedIn(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = agree();
        selectDialog(splash);
        // turning the device while the dialog shows: the page and its dialog are made anew
        splash.recreate();
        AppFlow.idle();
        SplashActivity again = (SplashActivity) AgcApplication.getTopActivity();
        AppFlow.waitUntil(() -> "Test Developer".equals(((TextView) selectDialog(again).getDialog()
            .findViewById(R.id.login_account_info)).getText().toString()));
        selectDialog(again).getDialog().findViewById(R.id.login_self).performClick();
        AppFlow.follow(AppFlow.next());
        assertEquals(0, UserInfoTable.getInstance().getLoginType());
    }

    @Test
    public void childAccountIsRefusedWithTheCodesMessage() {
        System.setProperty("agc.test.account.ageRangeFlag", "2");
        TestAccount.setSignedIn(RuntimeEnvironment.getApplication(), true);
        SplashActivity splash = agree();
        selectDialog(splash).getDialog().findViewById(R.id.login_self).performClick();
        AppFlow.idle();
        DialogFragment refused = (DialogFragment) splash.getSupportFragmentManager()
            .findFragmentByTag("childNotAllowUseAppDialog");
        TextView message = refused.getDialog().findViewById(R.id.register_replace_change_title);
        assertEquals(splash.getString(R.string.IDS_dialog_child_not_allowed), message.getText().toString());
        assertFalse(LoginManager.hasHwAccountLogined());
        refused.getDialog().findViewById(R.id.but_register_change_agree).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void storesKeepOneRowPerUserAndClearOnLogout() {
        UserInfoTable table = UserInfoTable.getInstance();
        assertEquals(-1, table.getLoginType());
        UserInfoEntity first = new UserInfoEntity();
        first.setUid("u1");
        first.setTeamId("t1");
        table.saveUserInfo(first);
        UserInfoEntity update = new UserInfoEntity();
        update.setUid("u1");
        update.setLoginType(1);
        table.saveUserInfo(update);
        assertEquals("t1", table.get("u1").getTeamId());
        assertEquals(1, (int) table.get("u1").getLoginType());
        table.saveUserRt("rt", "u2");
        assertEquals(2, table.getUserCount());
        assertNull(table.get("nobody"));

        CommonLoginInfo info = new CommonLoginInfo();
        info.setUserId("u2");
        info.setCountryCode("CN");
        LoginSharePreUtil.saveLoginInfoToSp(info);
        AppFlow.waitUntil(() -> IdHashUtils.hashId("u2").equals(LoginSharePreUtil.getInstance().getUserId()));
        assertEquals("rt", table.getUserRt());
        assertEquals(0, table.getLoginType());
        AppFlow.waitUntil(() -> "CN".equals(LoginSharePreUtil.getInstance().getCountryCode()));

        LoginManager.afterLogout();
        assertEquals("", LoginSharePreUtil.getInstance().getUserId());
        assertEquals(0, table.getUserCount());
    }

    private static SplashActivity agree() {
        SplashActivity splash = AppFlow.launch();
        Activity page = AppFlow.next();
        page.findViewById(R.id.privacy_positive_button).performClick();
        AppFlow.deliverResult(page, splash);
        return splash;
    }

    private static DialogFragment selectDialog(SplashActivity splash) {
        AppFlow.waitUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("RegionCountryUnavailableDialog") != null);
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("RegionCountryUnavailableDialog");
    }

    /** The team list through the app's request path (token and team id added by the app). */
    private static AgcHttpResponse send() {
        AtomicReference<AgcHttpResponse> answer = new AtomicReference<>();
        HttpRequestSender.send(new TeamListRequest(), (AgcHttpResponse response) -> answer.set(response));
        AppFlow.waitUntil(() -> answer.get() != null);
        return answer.get();
    }
}
