package com.huawei.agconnect.ui.stories.search;

import static com.huawei.agconnect.ui.stories.Screens.names;
import static com.huawei.agconnect.ui.stories.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.connect.AppFlow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyManager;

/** Searching the support documents signed out: the anonymous list, filtered by the page. */
@RunWith(RobolectricTestRunner.class)
public class SupportSearchTest {
    @Rule
    public final AppFlow.Server server = new AppFlow.Server();

    @Before
    public void setUp() throws Exception {
        KeyManager.initAllKey();
        // The routing the app sets up before any sign-in.
        LoginManager.beforeLogin();
        AppFlow.idle();
    }

    private static SearchActivity startSupportSearch() {
        Bundle extra = new Bundle();
        extra.putIntegerArrayList("support_tab", new ArrayList<>(List.of(0, 2, 3)));
        Intent intent = new Intent().putExtra("resultFragmentType", 1).putExtra("search_extra", extra);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        AppFlow.idle();
        return search;
    }

    @Test
    public void findsSupportDocumentsByNameOrShortDescriptionInTheirKindsTabs() {
        SearchActivity search = startSupportSearch();
        AppSearchTest.submit(search, "crash");
        AppFlow.waitUntil(() -> SearchActivity.RESULT_TAG.equals(search.nowTag)
            && search.resultFragment.getView() != null);
        SupportSearchResultFragment result = (SupportSearchResultFragment) search.resultFragment;
        assertEquals(List.of("Crash"), names(result.serviceDataList));
        // One tab per kind the support tab showed; the first, all results, lists the match.
        assertEquals(3, result.viewPagerAdapter.getCount());
        Fragment all = result.viewPagerAdapter.getItem(0);
        AppFlow.waitUntil(() -> all.getView() != null);
        assertTrue(texts(all.getView()).containsAll(List.of("Crash", "Crash reports")));
    }

    @Test
    public void aQueryWithoutMatchEndsOnTheNoDataTip() {
        SearchActivity search = startSupportSearch();
        AppSearchTest.submit(search, "zzz");
        AppFlow.waitUntil(() -> SearchActivity.RESULT_TAG.equals(search.nowTag)
            && search.resultFragment.getView() != null);
        SupportSearchResultFragment result = (SupportSearchResultFragment) search.resultFragment;
        assertEquals(0, result.serviceDataList.size());
        SupportResultDisplayFragment all = (SupportResultDisplayFragment) result.viewPagerAdapter.getItem(0);
        AppFlow.waitUntil(() -> all.getView() != null);
        assertEquals(View.VISIBLE, all.noDataView.getVisibility());
    }
}
