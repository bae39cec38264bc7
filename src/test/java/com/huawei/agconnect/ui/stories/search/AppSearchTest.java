package com.huawei.agconnect.ui.stories.search;

import static com.huawei.agconnect.ui.stories.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.huawei.agconnect.ui.stories.appinfo.AppInfoFragment;
import com.huawei.connect.AppFlow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import unnamed.SettingsStore;

/** Searching the team's apps by name from the apps tab, signed in. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    /** Submits a query and lets the search's delay pass. */
    static void submit(SearchActivity search, String query) {
        search.hwSearchView.setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchActivity.REQUEST_INTERVALS + 100));
    }

    @Test
    public void findsAppsByNameKeepsTheWordAndEndsEmptyAndUnknownQueriesAsTheCodeSays() {
        AppInfoFragment apps = AppFlow.signIn().appInfoFragment;
        AppFlow.waitUntil(() -> apps.versionBeanList.size() > 0);
        apps.appInfoListSearch.performClick();
        SearchActivity search = (SearchActivity) AppFlow.next();
        assertEquals(SearchActivity.INIT_TAG, search.nowTag);

        submit(search, "trail");
        AppFlow.waitUntil(() -> SearchActivity.RESULT_TAG.equals(search.nowTag));
        AppListSearchResultFragment result = (AppListSearchResultFragment) search.resultFragment;
        AppFlow.waitUntil(() -> result.pullDownListView != null && result.pullDownListView.getChildCount() > 1);
        assertEquals(2, result.versionBeanList.size());
        assertTrue(search.findViewById(com.huawei.connect.R.id.search_src_text).isShown());
        assertTrue(texts(result.pullDownListView).containsAll(List.of("Trail Notes", "Trail Notes Watch")));
        AppFlow.waitUntil(() -> "[\"trail\"]".equals(SettingsStore.getStringFromApp("APP_LIST_HISTORY", "", "200007")));

        // Clearing the box shows the history with the word.
        search.hwSearchView.setQuery("", false);
        AppFlow.idle();
        assertEquals(SearchActivity.INIT_TAG, search.nowTag);
        View history = search.findViewById(com.huawei.connect.R.id.searchHistoryContainer);
        assertTrue(texts(history).contains("trail"));

        // An empty query starts nothing; an unknown name ends on the empty result.
        submit(search, "");
        assertEquals(SearchActivity.INIT_TAG, search.nowTag);
        submit(search, "zzz");
        AppFlow.waitUntil(() -> SearchActivity.RESULT_TAG.equals(search.nowTag)
            && search.resultFragment.getView() != null);
        AppListSearchResultFragment none = (AppListSearchResultFragment) search.resultFragment;
        assertEquals(0, none.versionBeanList.size());
        assertEquals(View.VISIBLE, none.generalTipView.getVisibility());
        assertEquals(View.GONE, none.pullDownListView.getVisibility());
    }
}
