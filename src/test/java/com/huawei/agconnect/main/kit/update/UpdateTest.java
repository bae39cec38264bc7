package com.huawei.agconnect.main.kit.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.huawei.agconnect.ui.MainActivity;
import com.huawei.connect.AppFlow;
import com.huawei.updatesdk.UpdateDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The update check on the update-service stand-in, which reports the version set in
 * "agc.update.versionCode": a newer version brings the update dialog over MainActivity when the
 * app starts signed in, the same version reports none.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Before
    public void setUp() throws Exception {
        System.setProperty("agc.update.versionCode", "2");
        System.setProperty("agc.update.versionName", "1.0.1");
    }

    @After
    public void tearDown() {
        System.clearProperty("agc.update.versionCode");
        System.clearProperty("agc.update.versionName");
    }

    @Test
    public void newerVersionBringsUpdateDialogAndSameVersionNone() {
        MainActivity main = AppFlow.signIn();
        AppFlow.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
            && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(dialog).getTitle()).contains("1.0.1"));
        assertTrue(UpdateManager.hasNewAppVersion());
        // the user's cancel comes back to UpdateManager, which reports it
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idle();
        boolean reported = false;
        // what the analytics stand-in logs of each event it is given
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            reported |= "HiAnalytics".equals(item.tag) && item.msg.startsWith("event check_upgrade_cancel ")
                && item.msg.contains("catalog=Owner");
        }
        assertTrue(reported);

        // the same version as installed: no dialog, and no newer version is kept
        System.setProperty("agc.update.versionCode", "1");
        int dialogs = ShadowDialog.getShownDialogs().size();
        AtomicInteger finished = new AtomicInteger();
        AtomicInteger redPoint = new AtomicInteger();
        new UpdateManager().manualCheckAppUpdate(main, new CheckUpdateListener() {
            @Override
            public void onUpdateFinish() {
                finished.incrementAndGet();
            }

            @Override
            public void setUpdateRedPoint() {
                redPoint.incrementAndGet();
            }

            @Override
            public void onForceUpdateCanceled() {
            }
        });
        AppFlow.waitUntil(() -> finished.get() == 1);
        assertEquals(1, redPoint.get());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(UpdateManager.hasNewAppVersion());
        // the Me tab's check, with a newer version again: the dialog opens on a screen of its own
        System.setProperty("agc.update.versionCode", "2");
        main.setTab(3);
        AppFlow.idle();
        main.ownerInfoFragment.checkUpdate.performClick();
        assertTrue(AppFlow.next() instanceof UpdateDialogActivity);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(UpdateManager.hasNewAppVersion());
    }
}
