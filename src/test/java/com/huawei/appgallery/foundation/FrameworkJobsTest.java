package com.huawei.appgallery.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.service.common.protocol.AppListFragmentProtocol;
import com.huawei.appgallery.foundation.service.common.protocol.request.AppListFragmentRequest;
import com.huawei.appgallery.foundation.store.bean.detail.DetailRequest;
import com.huawei.appgallery.foundation.ui.css.CSSSelectorMarker;
import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.css.CSSView;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.fragment.AppListFragment;
import com.huawei.appgallery.foundation.ui.framework.fragment.multitabs.horizontal.HorizontalMultiTabsFragment;
import com.huawei.appgallery.foundation.ui.framework.widget.FooterView;
import com.huawei.appgallery.foundation.ui.framework.widget.NetworkRemindBar;
import com.huawei.appgallery.foundation.ui.framework.widget.recyclerview.BaseRecyclerView;
import com.huawei.agconnect.main.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import unnamed.ArgumentsParser;
import unnamed.CardGroup;
import unnamed.CardNodeFactory;
import unnamed.FloatDialog;
import unnamed.Launcher;
import unnamed.StringIds;
import unnamed.TabFragmentOffer;

/**
 * The framework's jobs: a list page loads its cards from the stand-in server and shows them, page
 * by page (a failed page shows in the footer, whose tap asks again), a multi-tab page switches
 * tabs, a css style applies to a view.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkJobsTest {

    /** A card row of one title, as the server's "applistcard" layout asks. */
    public static class TitleCardGroup extends CardGroup {
        private final Context context;

        public TitleCardGroup(Context context) {
            this.context = context;
        }

        @Override
        public ViewGroup createView(LayoutInflater inflater, ViewGroup parent) {
            LinearLayout row = new LinearLayout(context);
            row.addView(new TextView(context));
            return row;
        }

        @Override
        public boolean bindLayout(ViewGroup container, ViewGroup backup) {
            BaseCard<ViewDataBinding> card = new BaseCard<ViewDataBinding>(context) {
            };
            card.setView(container);
            card.titleView = (TextView) container.getChildAt(0);
            addCard(card);
            return true;
        }
    }

    /** A list page asking two cards a page, so that the server's three come in two pages. */
    public static class TwoPerPageListFragment extends AppListFragment<AppListFragmentProtocol> {
        @Override
        public DetailRequest buildDetailRequest(String uri, String tabId, int pageNum) {
            DetailRequest request = super.buildDetailRequest(uri, tabId, pageNum);
            request.setMaxResults(2);
            return request;
        }
    }

    /**
     * The same without a loading layout, so that a failed page shows in the list's footer; while
     * nextPageFails is set, its next page asks the server for a page it doesn't have.
     */
    public static class FailingNextPageListFragment extends TwoPerPageListFragment {
        public boolean nextPageFails = true;

        @Override
        public FloatDialog createLoadingController() {
            return null;
        }

        @Override
        public DetailRequest buildDetailRequest(String uri, String tabId, int pageNum) {
            return super.buildDetailRequest(pageNum > 1 && nextPageFails ? "agc|nothing" : uri, tabId, pageNum);
        }
    }

    private StandInServer server;

    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("agc.server.url", server.baseUrl());
        System.setProperty("agc.issue.country", "CN");
        LoginManager.initLiteSdk();
        CardNodeFactory.registerCard("applistcard", TitleCardGroup.class, BaseCardBean.class);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listPageLoadsCardsFromServerAndShowsThem() {
        Fragment page = Launcher.getLauncher().makeFragment(new TabFragmentOffer("simple.list.fragment",
                protocol("agc|devtools")));
        assertTrue(page instanceof AppListFragment);
        show(page);

        waitFor(() -> texts(page.getView()).contains("Cloud Functions"));
        List<String> texts = texts(page.getView());
        assertTrue(texts.toString(), texts.contains("Remote Configuration"));
        assertTrue(texts.toString(), texts.contains("App Messaging"));
        // a page that loaded shows no failure footer under its cards
        assertFalse(texts.toString(), texts.contains(activity.getString(StringIds.footer_load_prompt_failed)));
    }

    @Test
    public void listPageLoadsNextPageOfCards() {
        TwoPerPageListFragment page = new TwoPerPageListFragment();
        page.setArguments(new ArgumentsParser().toBundle(protocol("agc|devtools")));
        show(page);
        waitFor(() -> texts(page.getView()).contains("Cloud Functions"));

        // the list's end comes into view: the next page is asked for and appended once
        page.listView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> texts(page.getView()).contains("App Messaging"));
        List<String> texts = texts(page.getView());
        assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "Remote Configuration"));
        assertEquals(3, page.nextPageNum);
        assertFalse(page.cardDataProvider.isHasMore());
    }

    @Test
    public void listPageOfUnknownUriShowsLoadFailed() {
        AppListFragment<?> page = (AppListFragment<?>) Launcher.getLauncher().makeFragment(
                new TabFragmentOffer("simple.list.fragment", protocol("agc|nothing")));
        show(page);
        waitFor(() -> page.loadFailed);
        assertEquals(0, page.cardDataProvider.getTotalItemCount());
        assertTrue(page.listView == null || page.listView.getVisibility() != View.VISIBLE);
    }

    @Test
    public void nextPageThatFailsShowsFailureFooterWhoseTapLoadsAgain() {
        FailingNextPageListFragment page = new FailingNextPageListFragment();
        page.setArguments(new ArgumentsParser().toBundle(protocol("agc|devtools")));
        show(page);

        // the first page's cards show, the next page (asked at once, as they don't fill the
        // screen) fails: the footer under them says so
        waitFor(() -> page.loadFailed);
        assertTrue(texts(page.getView()).contains("Cloud Functions"));
        FooterView footer = (FooterView) page.listView.getFootView();
        assertTrue(footer.isShown());
        assertEquals(activity.getString(StringIds.footer_load_prompt_failed), footer.textView.getText().toString());

        // a tap on the footer asks again from the first page; its answer clears the failure
        page.nextPageFails = false;
        footer.performClick();
        waitFor(() -> !page.loadFailed);
        assertNotEquals(FooterView.STATE_FAILED, footer.getCurrentState());
    }

    @Test
    public void multiTabPageSwitchesTabs() {
        HorizontalMultiTabsFragment page = new HorizontalMultiTabsFragment();
        page.setArguments(new ArgumentsParser().toBundle(protocol("agc|kits")));
        show(page);
        waitFor(() -> page.tabRecyclerView.getChildCount() == 2);
        assertEquals(0, page.getViewPager().getCurrentItem());

        ToggleButton second = page.tabRecyclerView.getChildAt(1).findViewById(unnamed.IdRes2.toggle);
        assertEquals("Services", second.getTextOn().toString());
        second.performClick();

        waitFor(() -> page.getTabHostAdapter().getFragmentAt(1) != null
                && texts(page.getTabHostAdapter().getFragmentAt(1).getView()).contains("Crash"));
        assertEquals(1, page.getViewPager().getCurrentItem());
    }

    @Test
    public void networkRemindBarShownHidesAfterReconnect() {
        NetworkRemindBar bar = new NetworkRemindBar(activity);
        activity.addContentView(bar, new ViewGroup.LayoutParams(-1, -2));

        bar.hideWithDelay();
        waitFor(() -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void listWithHeaderTellsItemChangeBelowHeader() {
        BaseRecyclerView list = new BaseRecyclerView(activity);
        list.addHeaderView(new TextView(activity));
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(activity)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        list.setAdapter(items);
        int[] changed = {-1};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changed[0] = start;
            }
        });

        // the first item shows at position 1, under the header
        items.notifyItemChanged(0);
        assertEquals(1, changed[0]);
    }

    @Test
    public void cssStyleAppliesToView() {
        CSSStyleSheet sheet = CSSStyleSheet.parse("{\".title\": {\"fontColor\": \"#FF0A59F7\","
                + " \"backgroundColor\": \"#FFEEEEEE\"}}");
        LinearLayout card = new LinearLayout(activity);
        TextView title = new TextView(activity);
        CSSSelectorMarker.set(title, CSSSelectorMarker.PREFIX + ".title");
        card.addView(title);

        CSSView.wrap(card, sheet.getRootRule()).render();

        assertEquals(Color.parseColor("#FF0A59F7"), title.getCurrentTextColor());
    }

    private static AppListFragmentProtocol protocol(String uri) {
        AppListFragmentRequest request = new AppListFragmentRequest();
        request.setUri(uri);
        AppListFragmentProtocol protocol = new AppListFragmentProtocol();
        protocol.setRequest(request);
        return protocol;
    }

    private void show(Fragment page) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    /** Runs the main looper (the request answers arrive on it) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
