package com.huawei.agconnect.ui.stories.appinfo;

import static com.huawei.agconnect.ui.stories.Screens.row;
import static com.huawei.agconnect.ui.stories.Screens.scrollToEnd;
import static com.huawei.agconnect.ui.stories.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.ui.MainActivity;
import com.huawei.connect.AppFlow;
import com.huawei.connect.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StandInServer;

/**
 * The apps tab signed in as the test account against the stand-in server's data (first team: 12 apps,
 * so pages of 10 and 2). The app signs in once per process, so the tab's jobs run as one visit.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsTabTest {
    private StandInServer server;
    private boolean stopped;

    @Before
    public void setUp() throws Exception {
        server = AppFlow.startServer();
    }

    @After
    public void tearDown() {
        if (!stopped) {
            server.stop();
        }
    }

    @Test
    public void listsTheTeamsAppsPagesOnScrollAndRefreshesOnPullDown() {
        MainActivity main = AppFlow.signIn();
        AppInfoFragment apps = main.appInfoFragment;
        RecyclerView list = apps.pullDownListView;
        AppFlow.waitUntil(() -> apps.versionBeanList.size() > 0 && list.getChildCount() > 1);

        // First page: 10 of 12, newest update first, interaction notices above the apps.
        assertEquals(10, apps.versionBeanList.size());
        assertEquals(12, apps.appMaxCount);
        assertEquals("Block Garden", apps.versionBeanList.get(0).getAppName());
        assertTrue(apps.appInfoAdapter.hasMore());
        // The title bar without its right button: the title shows and the bell stays at the end.
        assertTrue(apps.fragmentTitleBar.normalTitleText.getWidth() > 0);
        assertEquals(apps.fragmentTitleBar.getWidth(), apps.fragmentTitleBar.notifyViewLayout.getRight());
        // A version under review above the released one is marked new; the rejected 3.1.0 of Block
        // Garden folds into its released multi-package version.
        List<String> shown = texts(list);
        int trail = shown.indexOf("Trail Notes");
        assertEquals(List.of("Trail Notes", "2.4.0", "Under review", "New version", "2.3.0", "Released"),
            shown.subList(trail, trail + 6));
        int block = shown.indexOf("Block Garden");
        assertEquals(List.of("Multiple packages", "Released for testing"), shown.subList(block + 1, block + 3));
        // An app being transferred shows only that state and opens nothing.
        list.scrollToPosition(apps.pullDownListView.getHeaderCount() + apps.interactInfoBeanList.size() + 4);
        AppFlow.idle();
        View watch = row(list, R.id.app_info_list_title, "Trail Notes Watch");
        assertEquals(List.of("Trail Notes Watch", "Transfer in progress"), texts(watch));
        assertFalse(watch.hasOnClickListeners());

        // Scrolling to the end loads the last page.
        scrollToEnd(list);
        AppFlow.waitUntil(() -> apps.versionBeanList.size() == 12);
        assertEquals("Old Weather", apps.versionBeanList.get(11).getAppName());
        assertFalse(apps.appInfoAdapter.hasMore());

        // A finger's pull-down at the top of the list asks for the first page anew.
        list.scrollToPosition(0);
        AppFlow.idle();
        pullDown(list);
        AppFlow.waitUntil(() -> apps.versionBeanList.size() == 10);
        assertTrue(apps.appInfoAdapter.hasMore());

        // A pull-down that fails keeps the rows and shows the failure tip.
        server.stop();
        stopped = true;
        main.onBottomNavItemReselected(null, 0);
        AppFlow.waitUntil(() -> apps.topTipsView.getVisibility() == View.VISIBLE);
        assertEquals(10, apps.versionBeanList.size());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(texts(apps.topTipsView).contains(main.getString(R.string.hiappbase_refresh_failed_tips)));
    }

    /** A finger put on the list near its top, dragged 200 px down in steps and lifted. */
    private static void pullDown(View list) {
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int dy = 10; dy <= 200; dy += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + dy, MotionEvent.ACTION_MOVE, x, 10 + dy, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 210, MotionEvent.ACTION_UP, x, 210, 0));
        AppFlow.idle();
    }
}
