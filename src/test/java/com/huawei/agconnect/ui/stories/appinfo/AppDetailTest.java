package com.huawei.agconnect.ui.stories.appinfo;

import static com.huawei.agconnect.ui.stories.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.agconnect.ui.MainActivity;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An app's detail page (VersionInfoActivity), opened from its row in the apps tab. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Test
    public void anAppsDetailShowsItsKindDevicesAndVersions() {
        MainActivity main = AppFlow.signIn();
        // The top-level tabs have nowhere to go back to: their title bars show no Back.
        for (int tab : new int[] {1, 2, 0}) {
            main.setTab(tab);
            main.onBottomNavItemSelected(null, tab);
            AppFlow.idle();
            Fragment shown = tab == 0 ? main.appInfoFragment
                : tab == 1 ? main.appAnalyseFragment : main.appServiceFragment;
            assertFalse(shown.getView().findViewById(R.id.back_container).isShown());
        }
        AppInfoFragment apps = main.appInfoFragment;
        AppFlow.waitUntil(() -> apps.pullDownListView.getChildCount() > 2);
        row(apps.pullDownListView, R.id.app_info_list_title, "Trail Notes").performClick();
        Activity activity = AppFlow.next();
        assertTrue(activity instanceof VersionInfoActivity);
        VersionInfoActivity detail = (VersionInfoActivity) activity;
        AppFlow.waitUntil(() -> detail.appDetail.getVisibility() == View.VISIBLE);

        assertEquals("Trail Notes", detail.appNameTv.getText().toString());
        assertEquals("App ID: 104512301", detail.appIdTv.getText().toString());
        assertEquals("Category: Apps/Tools/Notes", detail.appCategoryTv.getText().toString());
        assertEquals("Compatible devices: Phone Tablet ", detail.compatibleDeviceTv.getText().toString());
        // Newest first: the version under review is marked new; the released one shows its time.
        assertEquals(2, detail.versionListContainer.getChildCount());
        AppDetailInfoVersionItem newer = (AppDetailInfoVersionItem) detail.versionListContainer.getChildAt(0);
        AppDetailInfoVersionItem released = (AppDetailInfoVersionItem) detail.versionListContainer.getChildAt(1);
        assertEquals("2.4.0 New version - Under review", newer.title.getText().toString());
        assertEquals(View.GONE, newer.timeView.getVisibility());
        assertEquals("2.3.0 Released (full release)", released.title.getText().toString());
        assertEquals("2024-05-12 09:30:00", released.timeText.getText().toString());
        // The team's owner sees every configured app link.
        assertEquals(1, detail.remoteConfigListContainer.getChildCount());
        // Its Back shows and closes the page.
        View back = detail.findViewById(R.id.back_container);
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(detail.isFinishing());
    }
}
