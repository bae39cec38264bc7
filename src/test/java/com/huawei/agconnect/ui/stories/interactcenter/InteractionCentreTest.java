package com.huawei.agconnect.ui.stories.interactcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.agconnect.main.cloud.request.EffectiveRecordsRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveRecord;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveRecordsResponseBean;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.InteractInfo;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.stories.appinfo.AppInfoFragment;
import com.huawei.agconnect.ui.stories.ownerinfo.InteractiveCenterActivity;
import com.huawei.agconnect.ui.stories.ownerinfo.OwnerInfoFragment;
import com.huawei.agconnect.ui.view.InteractCenterAlertView;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInServer;
import unnamed.HttpRequestSender;

/**
 * The interaction centre signed in against the stand-in server: its records as alert cards on the
 * apps tab, the new-message tip on the Me tab, opening a record (which the server then answers as
 * read), and the alert view's states.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionCentreTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Test
    public void recordsAreListedAndOpeningOneMarksItRead() {
        MainActivity main = AppFlow.signIn();
        AppInfoFragment apps = main.appInfoFragment;
        AppFlow.waitUntil(() -> apps.interactInfoBeanList.size() == 1 && card(apps) != null);
        assertEquals("1200004", apps.interactInfoBeanList.get(0).getRecordId());
        assertEquals("The console is under maintenance on Saturday 02:00-04:00",
            card(apps).alertTitle.getText().toString());
        assertEquals(1, unread("1200004"));

        // the Me tab shows the interaction centre with its new-message tip
        main.setTab(3);
        OwnerInfoFragment me = main.getOwnerInfoFragment();
        AppFlow.waitUntil(() -> me.interactiveCenter.getVisibility() == View.VISIBLE
            && me.interactiveCenter.ivImageTip.getVisibility() == View.VISIBLE);
        assertTrue(InteractSharePreUtil.getInteractiveStatus());

        // opening the card shows the record's page and tells the server it was read
        main.setTab(0);
        card(apps).performClick();
        Intent[] next = new Intent[1];
        AppFlow.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(InteractiveCenterActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("/h5/cis/detail?recordType=1&recordId=1200004",
            next[0].getStringExtra(InteractiveCenterActivity.PATH));
        AppFlow.waitUntil(() -> unread("1200004") == 0);
        AppFlow.waitUntil(() -> apps.interactInfoBeanList.isEmpty());

        // outside the Chinese mainland the interaction centre is not offered
        LoginSharePreUtil.getInstance().setCountryCode("SG");
        main.refreshInteractStatus();
        AppFlow.idle();
        assertEquals(View.GONE, me.interactiveCenter.getVisibility());
        assertFalse(InteractSharePreUtil.getInteractiveStatus());
    }

    @Test
    public void aDollarSignInARecordsParameterIsShownAsWritten() throws IOException {
        // the version-review record on the apps tab, its rejection reason naming a price
        JsonObject data = JsonParser.parseString(
            Files.readString(Paths.get("stubs", "server", "data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject review = data.getAsJsonArray("interactRecords").get(0).getAsJsonObject();
        review.addProperty("location", 0);
        review.getAsJsonArray("chatList").get(0).getAsJsonObject().addProperty("params",
            "{\"appId\":\"104512303\",\"versionNumber\":\"3.1.0\",\"reason\":\"price $1.99 not allowed\"}");
        File file = File.createTempFile("interact", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), data.toString());
        System.setProperty("agc.server.data", file.getPath());
        StandInServer edited;
        try {
            edited = AppFlow.startServer();
        } finally {
            System.clearProperty("agc.server.data");
        }
        try {
            AppInfoFragment apps = AppFlow.signIn().appInfoFragment;
            AppFlow.waitUntil(() -> apps.interactInfoBeanList.size() == 2 && card(apps) != null);
            assertEquals("Version 3.1.0 of app 104512303 was rejected: price $1.99 not allowed",
                card(apps).alertTitle.getText().toString());
        } finally {
            edited.stop();
        }
    }

    @Test
    public void alertViewStates() {
        InteractCenterAlertView view = new InteractCenterAlertView(RuntimeEnvironment.getApplication());
        InteractInfo info = new InteractInfo();
        info.setStyle(1);
        info.setContentTop("<h1>Review result</h1><p>Version 3.1.0 was rejected</p>");
        view.setInteractInfo(info);
        assertEquals(R.drawable.alert_background_blue, background(view));
        assertEquals("Review result", view.alertTitle.getText().toString());
        info.setStyle(2);
        info.setContentTop("Plain notice");
        view.setInteractInfo(info);
        assertEquals(R.drawable.alert_background_red, background(view));
        assertEquals("Plain notice", view.alertTitle.getText().toString());
        // a null info changes nothing; any other style is a tip; no content clears the title
        view.setInteractInfo(null);
        assertEquals("Plain notice", view.alertTitle.getText().toString());
        info.setStyle(0);
        info.setContentTop("");
        view.setInteractInfo(info);
        assertEquals(R.drawable.alert_background_yellow, background(view));
        assertEquals("", view.alertTitle.getText().toString());
    }

    private static int background(InteractCenterAlertView view) {
        return shadowOf(view.alertView.getBackground()).getCreatedFromResId();
    }

    private static InteractCenterAlertView card(AppInfoFragment apps) {
        return apps.getView() == null ? null : apps.getView().findViewById(R.id.app_info_interact_alert);
    }

    /** isNewMsg of the record in what the server now answers to the apps tab's request. */
    private static int unread(String recordId) {
        AgcHttpResponse response = (AgcHttpResponse) HttpRequestSender.send(EffectiveRecordsRequest.newInstance(true));
        EffectiveRecordsResponseBean bean = response.getHttpBean(EffectiveRecordsResponseBean.class);
        for (EffectiveRecord record : bean.getRecordList()) {
            if (recordId.equals(record.getRecordId())) {
                return record.getIsNewMsg();
            }
        }
        return -1;
    }
}
