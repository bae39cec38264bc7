package com.huawei.agconnect.main.kit.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.huawei.agconnect.apms.APMS;
import com.huawei.agconnect.apms.custom.CustomTrace;
import com.huawei.agconnect.crash.AGConnectCrash;
import com.huawei.agconnect.main.kit.apms.ApmsManager;
import com.huawei.agconnect.main.kit.crash.CrashManager;
import com.huawei.agconnect.ui.setting.SettingActivity;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;
import com.huawei.hms.analytics.HiAnalyticsInstance;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Analytics, APMS and crash collection on their stand-ins, signed in as the test account (a user
 * registered in China): the app starts with APMS and crash collection off, signing in turns all three
 * on, and the settings' experience-improvement switch turns them off and on; while on, reported
 * events and finished traces are recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Test
    public void experienceSwitchTurnsCollectionOffAndOn() {
        assertFalse(APMS.getInstance().isCollectionEnabled());
        assertFalse(AGConnectCrash.getInstance().isCrashCollectionEnabled());
        AppFlow.signIn();
        AppFlow.waitUntil(() -> APMS.getInstance().isCollectionEnabled());
        HiAnalyticsInstance analytics = AnalyticsManager.getInstance().getHiAnalyticsInstance();
        assertTrue(analytics.isAnalyticsEnabled());
        assertTrue(AGConnectCrash.getInstance().isCrashCollectionEnabled());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch experience = settings.findViewById(R.id.experienceImprovement).findViewById(R.id.switch1);
        experience.performClick();
        assertFalse(analytics.isAnalyticsEnabled());
        assertFalse(APMS.getInstance().isCollectionEnabled());
        assertFalse(AGConnectCrash.getInstance().isCrashCollectionEnabled());
        assertFalse(AnalyticsManager.getInstance().isAnalyticsEnabled());
        assertFalse(ApmsManager.getInstance().isApmsSwitchOn());
        assertFalse(CrashManager.isCrashSwitchOn());
        int events = analytics.getEvents().size();
        int traces = APMS.getInstance().getFinishedTraces().size();
        collect();
        assertEquals(events, analytics.getEvents().size());
        assertEquals(traces, APMS.getInstance().getFinishedTraces().size());

        experience.performClick();
        assertTrue(CrashManager.isCrashSwitchOn());
        assertTrue(AGConnectCrash.getInstance().isCrashCollectionEnabled());
        collect();
        // the event id with every non-word character made "_", and the click parameters
        HiAnalyticsInstance.Event event = analytics.getEvents().get(analytics.getEvents().size() - 1);
        assertEquals("app_detail_1", event.id);
        assertEquals("Owner", event.params.getString(HaConstants.PARAM_NAME_CATALOG));
        assertEquals(HaConstants.TYPE_CLICK_EVENT, event.params.getString(HaConstants.PARAM_NAME_TYPE));
        assertEquals(HaConstants.SOURCE_NATIVE, event.params.getString(HaConstants.PARAM_NAME_SOURCE));
        CustomTrace trace = APMS.getInstance().getFinishedTraces().get(traces);
        assertEquals("open_app_detail", trace.getName());
    }

    /** A click event and a custom trace, as the app reports them. */
    private static void collect() {
        AnalyticsManager.getInstance().reportClickEvent("app.detail-1", "Owner");
        ApmsManager.getInstance().end(ApmsManager.getInstance().start("open_app_detail"));
    }
}
