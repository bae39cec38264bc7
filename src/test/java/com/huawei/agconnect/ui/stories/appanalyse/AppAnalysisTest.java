package com.huawei.agconnect.ui.stories.appanalyse;

import static com.huawei.agconnect.ui.stories.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.huawei.agconnect.ui.MainActivity;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The analysis tab: each app's downloads over the chosen period, as the stand-in server counts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppAnalysisTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    private static long downloads(AppAnalyseFragment analysis, int index) {
        return Long.parseLong(analysis.appItems.get(index).getAppDownloadTimes());
    }

    @Test
    public void showsDownloadsOverThePeriodAndReloadsWhenItChanges() {
        MainActivity main = AppFlow.signIn();
        main.setTab(1);
        main.onBottomNavItemSelected(null, 1);
        AppAnalyseFragment analysis = main.appAnalyseFragment;
        AppFlow.waitUntil(() -> analysis.appItems.size() == 10 && analysis.pullDownListView.getChildCount() > 1);

        String[] week = AppAnalysePeriodDate.getStartAndEndDateStr(R.id.btn_7days);
        assertEquals(slashed(week[0]) + "-" + slashed(week[1]), analysis.dateTextView.getText().toString());
        assertTrue(analysis.last7Days.isChecked());
        // the period chips, measured with real text: "30 DAYS" on one line
        assertEquals(1, analysis.last30Days.getLineCount());
        assertEquals("Trail Notes", analysis.appItems.get(1).getAppName());
        View trail = row(analysis.pullDownListView, R.id.analyse_app_name_text_title, "Trail Notes");
        assertEquals("Phone APK", ((TextView) trail.findViewById(R.id.analyse_app_name_text_type)).getText().toString());
        long weekDownloads = downloads(analysis, 1);
        assertTrue(weekDownloads >= 7 * 120 && weekDownloads < 14 * 120);

        // A longer period is asked of the server again: more days, more downloads.
        analysis.last30Days.performClick();
        AppFlow.waitUntil(() -> analysis.appItems.size() == 10 && downloads(analysis, 1) != weekDownloads);
        assertTrue(downloads(analysis, 1) >= 30 * 120);
        String[] month = AppAnalysePeriodDate.getStartAndEndDateStr(R.id.btn_30days);
        assertEquals(slashed(month[0]) + "-" + slashed(month[1]), analysis.dateTextView.getText().toString());
        assertTrue(analysis.last30Days.isChecked());
        assertFalse(analysis.last7Days.isChecked());

        // An app's row opens its analysis page for the chosen period.
        AppFlow.waitUntil(() -> analysis.pullDownListView.getChildCount() > 1);
        row(analysis.pullDownListView, R.id.analyse_app_name_text_title, "Trail Notes").performClick();
        Activity page = AppFlow.next();
        assertTrue(page instanceof AppAnalyseActivity);
        assertEquals("Trail Notes", page.getIntent().getStringExtra("appAnalyseTitle"));
        assertEquals("104512301", page.getIntent().getStringExtra("appId"));
        assertEquals(R.id.btn_30days, page.getIntent().getIntExtra("currentPeriodTabButton", 0));
    }

    private static String slashed(String day) {
        return day.substring(0, 4) + "/" + day.substring(4, 6) + "/" + day.substring(6);
    }
}
