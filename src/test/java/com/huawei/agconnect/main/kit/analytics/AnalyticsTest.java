package com.huawei.agconnect.main.kit.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.huawei.agconnect.apms.APMS;
import com.huawei.agconnect.main.kit.apms.ApmsManager;
import com.huawei.agconnect.main.kit.crash.CrashManager;
import com.huawei.agconnect.ui.setting.SettingActivity;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics, performance monitoring and crash collection on their stand-ins, signed in as the test account (a user
 * registered in China): the app starts with performance monitoring and crash collection off, signing in turns all three
 * on, and the settings' experience-improvement switch turns them off and on; while on, reported
 * events and finished traces reach the stand-ins, which log them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Test
    public void experienceSwitchTurnsCollectionOffAndOn() {
        assertFalse(APMS.getInstance().isCollectionEnabled());
        AppFlow.signIn();
        AppFlow.waitUntil(() -> APMS.getInstance().isCollectionEnabled());
        assertTrue(AnalyticsManager.getInstance().isAnalyticsEnabled());
        assertTrue(CrashManager.isCrashSwitchOn());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch experience = settings.findViewById(R.id.experienceImprovement).findViewById(R.id.switch1);
        experience.performClick();
        assertFalse(APMS.getInstance().isCollectionEnabled());
        assertFalse(AnalyticsManager.getInstance().isAnalyticsEnabled());
        assertFalse(ApmsManager.getInstance().isApmsSwitchOn());
        assertFalse(CrashManager.isCrashSwitchOn());
        int logged = ShadowLog.getLogs().size();
        collect();
        assertEquals(List.of(), collected(logged));

        experience.performClick();
        assertTrue(CrashManager.isCrashSwitchOn());
        logged = ShadowLog.getLogs().size();
        collect();
        List<String> lines = collected(logged);
        assertEquals(2, lines.size());
        // the event id with every non-word character made "_", and the click parameters
        assertTrue(lines.get(0), lines.get(0).startsWith("event app_detail_1 "));
        assertTrue(lines.get(0), lines.get(0).contains(HaConstants.PARAM_NAME_CATALOG + "=Owner"));
        assertTrue(lines.get(0), lines.get(0).contains(HaConstants.PARAM_NAME_TYPE + "=" + HaConstants.TYPE_CLICK_EVENT));
        assertTrue(lines.get(0), lines.get(0).contains(HaConstants.PARAM_NAME_SOURCE + "=" + HaConstants.SOURCE_NATIVE));
        assertTrue(lines.get(1), lines.get(1).startsWith("trace open_app_detail took "));
    }

    /** What the analytics and performance monitoring stand-ins logged of the events and traces given them since the first. */
    private static List<String> collected(int first) {
        List<String> lines = new ArrayList<>();
        // one copy of the log, as the app's background threads may log between two reads of it
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(first, logs.size())) {
            if ("HiAnalytics".equals(item.tag) || ("APMS".equals(item.tag) && item.msg.startsWith("trace "))) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /** A click event and a custom trace, as the app reports them. */
    private static void collect() {
        AnalyticsManager.getInstance().reportClickEvent("app.detail-1", "Owner");
        ApmsManager.getInstance().end(ApmsManager.getInstance().start("open_app_detail"));
    }
}
