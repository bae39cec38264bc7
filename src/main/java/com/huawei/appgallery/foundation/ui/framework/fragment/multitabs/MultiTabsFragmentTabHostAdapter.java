/*
 * Shows a ViewPager2 tab host's pages, one fragment per TabItem2 in tabItems. createFragment
 * copies each tab item into a ListRequestSource and builds the page. In secondary-tab mode it uses
 * TabFragmentFactory or OfferFactory; otherwise it uses an AppListFragmentProtocol offer. A plain
 * empty Fragment is used whenever nothing can be built. Pages already created are found again
 * through the FragmentManager by the "f"+position tag, and each such lookup also hands the weakly
 * held search-bar listener to the page. refreshTabPage and notifyTabsChanged push a Bundle to
 * every created page, or to tabPageListener for tabs whose page does not exist yet.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.multitabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.appgallery.foundation.service.common.protocol.AppListFragmentProtocol;
import com.huawei.appgallery.foundation.service.common.protocol.request.AppListFragmentRequest;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ListRequestSource;
import unnamed.ListUtils;
import unnamed.Intrinsics;
import kotlin.collections.CollectionsKt;
import unnamed.LogUtil;
import unnamed.Launcher;
import unnamed.OfferFactory;
import unnamed.TabDestroyListener;
import unnamed.TabFragmentOffer;
import unnamed.TabPageType;
import unnamed.TabFragmentFactory;
import unnamed.TabRefreshable;
import unnamed.ScrollStateListener;
import unnamed.SearchBarAnimationListener;
import unnamed.TabItem2;

public final class MultiTabsFragmentTabHostAdapter extends FragmentStateAdapter {

    static {
        new Companion(null);
    }

    /**
     * The same manager given to FragmentStateAdapter, kept so getFragmentAt can look up the pages
     * that adapter has already added.
     */
    public final FragmentManager fragmentManager;

    /**
     * When true, updateFragmentState wires the search-bar listener only into the page at position
     * 0; when false, into whichever page is looked up.
     */
    public boolean pendingFirstTabRefresh;
    /**
     * Chooses the branch in createFragment: true builds pages through createFragmentForTab with a
     * secondary tab style, false through an AppListFragmentProtocol offer with THIRD_TAB style.
     */
    public boolean secondaryTabMode;
    /**
     * Backs getItemCount and the index lookups in createFragment and notifyTabsChanged, so it must
     * hold the same tabs, in the same order, that the pager shows.
     */
    public List<? extends TabItem2> tabItems;
    /**
     * Held weakly so the adapter does not keep the listener alive; once its referent is cleared,
     * updateFragmentState does nothing.
     */
    public WeakReference<SearchBarAnimationListener> searchBarAnimationListenerRef;
    /**
     * Told about data changes for tabs whose page has not been created yet, so those changes are
     * not lost; when null, such tabs are skipped.
     */
    public TabDestroyListener tabPageListener;

    public MultiTabsFragmentTabHostAdapter(List<? extends TabItem2> tabItemList, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        Intrinsics.b(tabItemList, "tabItemList");
        Intrinsics.b(fragmentManager, "mFragmentManager");
        Intrinsics.b(lifecycle, "mLifeCycle");
        this.tabItems = tabItemList;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Replaces the list read by getItemCount and createFragment; no change notification is sent
     * here.
     */
    public final void setTabItems(List<? extends TabItem2> list) {
        Intrinsics.b(list, "<set-?>");
        this.tabItems = list;
    }

    /**
     * A null bundle is only logged; otherwise every tab is refreshed through notifyTabsChanged.
     */
    public final void refreshTabPage(Bundle bundle) {
        if (bundle != null) {
            notifyTabsChanged(bundle);
        } else {
            LogUtil.d("MultiTabsFragmentTabHostAdapter", "refreshTabPage, bundle == null");
        }
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // With no tabs a blank Fragment is returned instead of indexing into the empty list.
        if (ListUtils.isEmpty(this.tabItems)) {
            LogUtil.d("AppListFragment", "empty tabItemList. getItem position = " + position);
            return new Fragment();
        } else {
            TabItem2 tabItem2 = this.tabItems.get(position);
            // The tab's display and request settings are copied into a fresh source; the page
            // starts unselected and without a title of its own.
            ListRequestSource listRequestSource = new ListRequestSource();
            listRequestSource.setSupportNetwrokCache(true);
            listRequestSource.setUri(tabItem2.getUri());
            listRequestSource.setAnalyticID(tabItem2.getAnalyticId());
            listRequestSource.setOrigTabId(tabItem2.getOrigTabId());
            listRequestSource.setTitle(tabItem2.getTitle());
            listRequestSource.setTraceId(tabItem2.getTraceId());
            listRequestSource.setNeedShowTitle(false);
            listRequestSource.setSupportNetwrokCache(tabItem2.isSupportNetworkCache());
            listRequestSource.setSpinnerItem(tabItem2.getSpinnerItem());
            listRequestSource.setDataFilterSwitch(tabItem2.getDataFilterSwitch());
            listRequestSource.setSelected(false);
            listRequestSource.setMarginTop(tabItem2.getMarginTop());
            listRequestSource.setReturnTabId(tabItem2.getReturnTabId());
            listRequestSource.setTabPage(tabItem2.isTabPage());
            listRequestSource.setSwipeDownRefresh(tabItem2.getSwipeDownRefresh());
            // In secondary mode, multi-tab items get SECONDARY_MULTI_TAB and the rest
            // SECONDARY_LIST_TAB, and the page comes from the fallback chain in
            // createFragmentForTab.
            if (this.secondaryTabMode) {
                listRequestSource.setTabStyle(tabItem2.isMultiTab() ? TabPageType.SECONDARY_MULTI_TAB : TabPageType.SECONDARY_LIST_TAB);
                fragment = createFragmentForTab(listRequestSource);
            } else {
                listRequestSource.setTabStyle(TabPageType.THIRD_TAB);
                // A null offer means building the request failed; a blank Fragment then keeps the
                // pager position filled.
                TabFragmentOffer createTabFragmentOffer = createTabFragmentOffer(listRequestSource);
                if (createTabFragmentOffer == null) {
                    LogUtil.d("AppListFragment", "getItem, offer == null, position: " + position);
                    fragment = new Fragment();
                } else {
                    fragment = Launcher.getLauncher().makeFragment(createTabFragmentOffer);
                    Intrinsics.a(fragment, "Launcher.getLauncher().makeFragment(offer)");
                }
            }
            return fragment;
        }
    }

    @Override
    public int getItemCount() {
        // Page count equals tab count; tabItems is set in the constructor and by setTabItems.
        return this.tabItems.size();
    }

    /**
     * Uses the "f" + id tag FragmentStateAdapter gives its pages; ids equal positions because
     * getItemId is not overridden. Returns null for a page not created yet. Every lookup also runs
     * updateFragmentState, so callers may invoke this just for that side effect.
     */
    public final Fragment getFragmentAt(Integer num) {
        Fragment findFragmentByTag = this.fragmentManager.findFragmentByTag("f" + num);
        updateFragmentState(findFragmentByTag, num);
        return findFragmentByTag;
    }

    /**
     * Builds an AppListFragmentRequest from the source, wraps it in a protocol and targets
     * "simple.list.fragment". An IllegalArgumentException or ClassCastException on the way is
     * logged and yields null, which createFragment turns into a blank page.
     */
    public final TabFragmentOffer createTabFragmentOffer(ListRequestSource listRequestSource) {
        TabFragmentOffer tabFragmentOffer = null;
        try {
            AppListFragmentProtocol appListFragmentProtocol = new AppListFragmentProtocol();
            AppListFragmentRequest appListFragmentRequest = new AppListFragmentRequest();
            appListFragmentRequest.applySource(listRequestSource);
            appListFragmentProtocol.setRequest(appListFragmentRequest);
            tabFragmentOffer = new TabFragmentOffer("simple.list.fragment", appListFragmentProtocol);
        } catch (IllegalArgumentException unused) {
            LogUtil.d("MultiTabsFragmentTabHostAdapter", "getTabFragmentOffer IllegalArgumentException!");
        } catch (ClassCastException unused2) {
            LogUtil.d("MultiTabsFragmentTabHostAdapter", "getTabFragmentOffer ClassCastException!");
        }
        return tabFragmentOffer;
    }

    public final void setTabPageListener(TabDestroyListener tabDestroyListener) {
        this.tabPageListener = tabDestroyListener;
    }

    /**
     * Walks the tabs by index. A created page that is TabRefreshable is refreshed in place. A tab
     * without a page is reported to tabPageListener with the bundle, and any other created page is
     * only logged. Example: three tabs where only tab 0 exists as a TabRefreshable gives
     * refresh(bundle) on tab 0 and onTabDataChanged for tabs 1 and 2.
     */
    public final void notifyTabsChanged(Bundle bundle) {
        int i = 0;
        for (Object obj : this.tabItems) {
            int i2 = i + 1;
            // Guards against the int index wrapping negative when there are more than
            // Integer.MAX_VALUE elements.
            if (i >= 0) {
                TabItem2 tabItem2 = (TabItem2) obj;
                Fragment fragmentAt = getFragmentAt(Integer.valueOf(i));
                if (fragmentAt == null) {
                    TabDestroyListener tabDestroyListener = this.tabPageListener;
                    if (tabDestroyListener != null) {
                        tabDestroyListener.onTabDataChanged(tabItem2, bundle);
                    }
                } else if (fragmentAt instanceof TabRefreshable) {
                    ((TabRefreshable) fragmentAt).refresh(bundle);
                } else {
                    LogUtil.d("MultiTabsFragmentTabHostAdapter", "notifyChanged, fragment = " + fragmentAt + ", iTabPageListener = " + this.tabPageListener);
                }
                i = i2;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    /**
     * Tries three sources in turn: TabFragmentFactory by the source's fragment ID, then an
     * OfferFactory offer built from its spinner info and made by the Launcher, then a blank
     * Fragment. The caller therefore always gets a non-null page.
     */
    public final Fragment createFragmentForTab(ListRequestSource listRequestSource) {
        Fragment createByFragmentId = TabFragmentFactory.create(listRequestSource.getFragmentID(), listRequestSource);
        if (createByFragmentId != null) {
            return createByFragmentId;
        }
        TabFragmentOffer createOffer = OfferFactory.createOffer(listRequestSource.getSpinnerInfo(), listRequestSource);
        if (createOffer != null) {
            Fragment makeFragment = Launcher.getLauncher().makeFragment(createOffer);
            Intrinsics.a(makeFragment, "Launcher.getLauncher().m\u2026Fragment<Fragment>(offer)");
            return makeFragment;
        }
        LogUtil.d("MultiTabsFragmentTabHostAdapter", "getItem, offer == null, position: " + listRequestSource + ".fragmentID");
        return new Fragment();
    }

    /**
     * Does nothing unless the fragment is a ScrollStateListener and the weakly held listener is
     * still alive. With pendingFirstTabRefresh false, every looked-up page gets the listener and
     * is set active; with it true, only position 0 does. Example: pending true, num 2 leaves the
     * page untouched, while num 0 wires it; a null num never matches 0.
     */
    public final void updateFragmentState(Fragment fragment, Integer num) {
        WeakReference<SearchBarAnimationListener> weakReference;
        if ((fragment instanceof ScrollStateListener) && (weakReference = this.searchBarAnimationListenerRef) != null && (weakReference != null ? weakReference.get() : null) != null) {
            if (!this.pendingFirstTabRefresh) {
                ScrollStateListener scrollStateListener = (ScrollStateListener) fragment;
                WeakReference<SearchBarAnimationListener> weakReference2 = this.searchBarAnimationListenerRef;
                scrollStateListener.setSearchBarAnimationListener(weakReference2 != null ? weakReference2.get() : null);
                scrollStateListener.setActive(true);
            } else if (num != null && num.intValue() == 0) {
                ScrollStateListener scrollStateListener2 = (ScrollStateListener) fragment;
                WeakReference<SearchBarAnimationListener> weakReference3 = this.searchBarAnimationListenerRef;
                scrollStateListener2.setSearchBarAnimationListener(weakReference3 != null ? weakReference3.get() : null);
                scrollStateListener2.setActive(true);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Only a weak reference is stored, so the caller must keep the listener alive for
     * updateFragmentState to go on using it.
     */
    public final void setSearchBarAnimationListener(SearchBarAnimationListener searchBarAnimationListener) {
        Intrinsics.b(searchBarAnimationListener, "searchBarAnimationListener");
        this.searchBarAnimationListenerRef = new WeakReference<>(searchBarAnimationListener);
    }

    public final void setPendingFirstTabRefresh(boolean z) {
        this.pendingFirstTabRefresh = z;
    }

    public final void setFragmentManager(FragmentManager fragmentManager) {
    }
}
