package com.huawei.agconnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.huawei.agconnect.main.agreement.AgreementSp;
import com.huawei.agconnect.main.agreement.AgreementStatusEntity;
import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.agconnect.main.user.HwUserProfileMgr;
import com.huawei.agconnect.ui.protocol.DefaultProtocolAndPrivacyActivity;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;
import com.huawei.hwidauth.ui.WebViewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

/**
 * The first start from the launcher: the privacy agreement page of the issue country's site, agree
 * (remembered) or disagree (exit), the no-country and rooted-device dialogs, and visitor mode after a
 * cancelled sign-in with its agreement-version check.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @After
    public void tearDown() {
        System.clearProperty("agc.test.account.cancel");
    }

    @Test
    public void agreeIsRememberedAndTheNextStartSkipsIt() {
        SplashActivity splash = AppFlow.launch();
        Activity page = AppFlow.next();
        assertTrue(page instanceof DefaultProtocolAndPrivacyActivity);
        assertTrue(((DefaultProtocolAndPrivacyActivity) page).mMarketingCheckbox.isChecked());
        page.findViewById(R.id.privacy_positive_button).performClick();
        assertEquals(1, shadowOf(page).getResultCode());
        AppFlow.deliverResult(page, splash);
        AgreementStatusEntity status = AgreementSp.getUserAgreementStatus();
        assertTrue(status.isSigned());
        assertEquals("CN", status.getCountryCode());
        assertNotNull(AppFlow.follow(AppFlow.next()));

        AppFlow.launch();
        assertTrue(AppFlow.next() instanceof MainActivity);
    }

    @Test
    public void disagreeExits() {
        SplashActivity splash = AppFlow.launch();
        Activity page = AppFlow.next();
        page.findViewById(R.id.privacy_negative_button).performClick();
        assertEquals(0, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        AppFlow.deliverResult(page, splash);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(splash.isFinishing());
        assertFalse(AgreementSp.getUserAgreementStatus().isSigned());
    }

    @Test
    public void unknownIssueCountryShowsTheExitDialog() {
        System.setProperty("agc.issue.country", "unknown");
        SplashActivity splash = AppFlow.launch();
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager()
            .findFragmentByTag("RegionCountryUnavailableDialog");
        assertNotNull(dialog);
        TextView title = dialog.getDialog().findViewById(R.id.register_replace_change_title);
        assertEquals(splash.getString(R.string.IDS_dialog_no_region_title), title.getText().toString());
        assertNull(AppFlow.nextOrNull(300));
        dialog.getDialog().findViewById(R.id.but_register_change_agree).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void rootedDeviceRemindsUntilTheBoxIsChecked() {
        ShadowBuild.setTags("test-keys");
        SplashActivity splash = AppFlow.launch();
        Activity page = AppFlow.next();
        page.findViewById(R.id.privacy_positive_button).performClick();
        AppFlow.deliverResult(page, splash);
        assertTrue(splash.rootDialog.isShowing());
        assertNull(AppFlow.nextOrNull(300));
        ((CheckBox) splash.rootDialog.findViewById(R.id.agree_checkbox)).setChecked(true);
        splash.rootDialog.findViewById(R.id.notice_button_right).performClick();
        assertFalse(splash.rootDialog.isShowing());
        assertTrue(HwUserProfileMgr.getInstance(RuntimeEnvironment.getApplication()).getRootReminderIsChecked());
        Activity signIn = AppFlow.next();
        assertTrue(signIn instanceof WebViewActivity);
        assertNotNull(AppFlow.follow(signIn));

        SplashActivity again = AppFlow.launch();
        assertNull(again.rootDialog);
    }

    @Test
    public void cancelledSignInEntersVisitorModeAndNewerAgreementsAreAsked() {
        System.setProperty("agc.test.account.cancel", "true");
        SplashActivity splash = AppFlow.launch();
        Activity page = AppFlow.next();
        page.findViewById(R.id.privacy_positive_button).performClick();
        AppFlow.deliverResult(page, splash);
        assertTrue(AppFlow.next() instanceof WebViewActivity);
        MainActivity main = (MainActivity) AppFlow.next();
        assertEquals(2, main.currentTabIndex);
        assertFalse(LoginManager.hasHwAccountLogined());

        // Agreement versions: the stored ones equal the server's, so nothing is asked; an older
        // stored one brings the changed-agreement dialog, and agreeing stores the server's version.
        AppFlow.waitUntil(() -> AgreementSp.getUserAgreementStatus().getVersion() > 0);
        long version = AgreementSp.getUserAgreementStatus().getVersion();
        AgreementStatusEntity older = AgreementSp.getUserAgreementStatus();
        older.setVersion(version - 1);
        AgreementSp.updateUserAgreementStatus(older);
        SplashActivity again = AppFlow.launch();
        assertTrue(AppFlow.next() instanceof WebViewActivity);
        AppFlow.waitUntil(() -> again.getSupportFragmentManager().findFragmentByTag("protocolChangeDialog") != null);
        assertNull(AppFlow.nextOrNull(300));
        DialogFragment dialog = (DialogFragment) again.getSupportFragmentManager()
            .findFragmentByTag("protocolChangeDialog");
        dialog.getDialog().findViewById(R.id.but_dialog_agree).performClick();
        assertEquals(version, AgreementSp.getUserAgreementStatus().getVersion());
        assertTrue(AppFlow.next() instanceof MainActivity);
    }
}
