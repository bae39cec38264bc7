/*
 * Base fragment for a multi-tab page. The subclass inflates the tab content, then a ViewPager2
 * with swiping disabled shows one child fragment per tab through MultiTabsFragmentTabHostAdapter.
 * When tab data arrives, the tab list is rebuilt from the response, the pager jumps to
 * selectedTabPosition and a tab click is reported; if the fragment is not selected, the report
 * waits in pendingSelect until onTabSelected. Refresh, pause, visibility and on-top queries go to
 * the child fragment at the pager's current item, so most methods null-check the adapter and
 * pager. The selected position is kept in the saved-state bundle, and onDestroyView releases the
 * adapter and pager.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.multitabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.appgallery.foundation.service.common.protocol.AppListFragmentProtocol;
import com.huawei.appgallery.foundation.service.common.protocol.request.AppListFragmentRequest;
import com.huawei.appgallery.foundation.store.bean.detail.DetailRequest;
import com.huawei.appgallery.foundation.store.bean.detail.DetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.fragment.AppListFragment;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DisplayUtil2;
import unnamed.BundleHelper;
import unnamed.ChildFragmentCallback;
import unnamed.ChildOnTopChecker;
import unnamed.HostView;
import unnamed.IdRes2;
import unnamed.LayoutRes;
import unnamed.ListsKt;
import unnamed.LogUtil;
import unnamed.SearchBarAnimationListener;
import unnamed.TabClickReportData;
import unnamed.TabClickReporter;
import unnamed.TabDestroyHandler;
import unnamed.TabDestroyListener;
import unnamed.TabItem2;
import unnamed.TabSelectListener2;
import unnamed.le1;
import unnamed.qd1;

/**
 * The fragment used for multitabs frame
 *
 */
public abstract class MultiTabsFragment extends AppListFragment<AppListFragmentProtocol<AppListFragmentRequest>> implements
        TabSelectListener2 {

    /**
     * Swiping is disabled in initTabHost, so pages change only through setCurrentItem calls. The
     * field is null before initTabHost and after onDestroyView.
     */
    public ViewPager2                             viewPager;
    /**
     * This is the position shown when tab data arrives or state is restored; selectTab does not
     * update it.
     */
    public int                                    selectedTabPosition;
    public MultiTabsFragmentTabHostAdapter        tabHostAdapter;
    public View                                   tabsContentView;
    /**
     * Its useSelectPosition flag starts as the fragment's selected state. onTabSelected sets it to
     * true and onInvisible sets it to false.
     */
    public MultiTabsPagerCallBack                 pagerCallBack;
    /**
     * Emptied by clearCachedViews when the view is destroyed.
     */
    public HashMap                                cachedViews;
    /**
     * Set when tab data arrives while the fragment is not selected, so that the next onTabSelected
     * sends the click report.
     */
    public boolean                                pendingSelect; // need select while tab list init;

    static {
        new Companion(null);
    }

    /**
     * Companion class
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * The argument is ignored; this constructor only delegates to the no-argument one.
         */
        public Companion(le1 marker) {
            this();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.hiappbase_multi_tabs_fragment;
    }

    @Override
    public void onTabSelected(int index) {
        super.onTabSelected(index);
        if (pagerCallBack != null) {
            pagerCallBack.useSelectPosition = true;
        }
        // A click deferred by onTabDataReady is reported for selectedTabPosition, but only once
        // the adapter has items. Otherwise the flag stays set for a later selection.
        if (pendingSelect && tabHostAdapter != null &&
                tabHostAdapter.getItemCount() != 0) {
            reportTabClick(selectedTabPosition);
            pendingSelect = false;
        }
    }

    @Override
    public void selectTab(int index) {
        if (viewPager != null) {
            // Jumps without animation. The click is reported even when no pager exists.
            viewPager.setCurrentItem(index, false);
        }
        reportTabClick(index);
    }

    /**
     * init view of fragment
     */
    @Override
    public void initViews() {
        listDataLayout = (FrameLayout) rootView.findViewById(IdRes2.hiappbase_data_layout_id);
        // The subclass content must be inflated first, because initTabHost looks up the
        // tabsViewPager inside it.
        inflateTabContent(listDataLayout);
        initTabHost((View) listDataLayout);
        tabsContentView = listDataLayout.findViewById(IdRes2.tabsContentLayout);
    }

    /**
     * Builds the tab list from the response and shows the selected tab.
     */
    @Override
    public void onTabDataReady(BaseDetailResponse<?> res) {
        // TabInfoSupplier keeps only the TabInfo entries of the response. getReturnTabId is passed
        // to the list builder along with them.
        List<TabItem2> list = createTabItemList((ArrayList) new TabInfoSupplier(res).getResult(),
                res.getReturnTabId());
        if (list == null) {
            // A null list is replaced by the qd1.a() fallback, so setTabItemList and the adapter
            // still receive a list.
            list = qd1.a();
        }
        setTabItemList(list);
        MultiTabsFragmentTabHostAdapter adapter = tabHostAdapter;
        if (adapter != null) {
            // The adapter needs the new items before notifyDataSetChanged. The pager moves only
            // after both, so selectedTabPosition indexes the new list.
            adapter.setTabItems(list);
        }
        if (tabHostAdapter != null) {
            tabHostAdapter.notifyDataSetChanged();
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(selectedTabPosition, false);
        }
        // Reports right away only when this fragment is selected; otherwise onTabSelected reports
        // later.
        if (selected) {
            reportTabClick(selectedTabPosition);
        } else {
            pendingSelect = true;
        }
    }

    /**
     * inflateTabContent
     *
     * @param parent the layout that receives the tab content
     */
    public abstract void inflateTabContent(ViewGroup parent);

    /**
     * Is onInvisible
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        if (pagerCallBack != null) {
            // While hidden, the pager callback stops using the selected position until
            // onTabSelected turns it back on.
            pagerCallBack.useSelectPosition = false;
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onResponseReady(BaseDetailResponse<?> baseDetailResponse) {
    }

    /**
     * send action to child fragment  notifyChildPageChanged
     */
    @Override
    public void notifyChildPageChanged(int position) {
        if (viewPager != null) {
            Fragment fragment = null;
            if (tabHostAdapter != null) {
                // The child is found by the pager's current item, not by the position argument.
                // Nothing happens unless it implements ChildFragmentCallback.
                fragment = tabHostAdapter.getFragmentAt(viewPager != null
                        ? Integer.valueOf(viewPager.getCurrentItem()) : null);
            }
            if (!(fragment instanceof ChildFragmentCallback)) {
                fragment = null;
            }
            ChildFragmentCallback childFragmentCallback = (ChildFragmentCallback) fragment;
            if (childFragmentCallback != null && viewPager != null) {
                childFragmentCallback.onTabSelected(viewPager.getCurrentItem());
            }
        }
    }

    /**
     * send action to child fragment
     *
     * @param visibility
     */
    @Override
    public void setChildVisibility(int visibility) {
        Fragment fragment = null;
        if (tabHostAdapter != null) {
            fragment = tabHostAdapter.getFragmentAt(viewPager != null
                    ? Integer.valueOf(viewPager.getCurrentItem()) : null);
        }
        if (!(fragment instanceof HostView)) {
            fragment = null;
        }
        HostView hostView = (HostView) fragment;
        // Visibility is written only when the child is a HostView and its current visibility
        // differs.
        if (hostView == null || hostView.getVisibility() != visibility) {
            if (hostView != null) {
                hostView.setVisibility(visibility);
            }
        }
    }

    public final int getSelectedTabPosition() {
        return selectedTabPosition;
    }

    public final ViewPager2 getViewPager() {
        return viewPager;
    }

    /**
     * Reports the click on the tab at the given position.
     */
    public final void reportTabClick(int index) {
        List<TabItem2> tabItemList = this.tabItemList;
        TabItem2 tabItem = null;
        if (tabItemList != null) {
            // A missing list, or an index with no item, leaves tabItem null and leads to the
            // warning branch. For example, index 3 on a two-tab list logs "tabItem = null".
            tabItem = ListsKt.getOrNull(tabItemList, index);
        }
        String tabId;
        int length;
        if (tabItem != null && (tabId = tabItem.getTabId()) != null) {
            length = tabId.length();
        } else {
            length = 0;
        }
        // A report is sent only for a non-empty tab id. That id also becomes the current tab id,
        // and the service type comes from the hosting activity.
        if (length > 0) {
            setCurrentTabId(tabItem.getTabId());
            TabClickReportData.Builder builder = new TabClickReportData.Builder();
            builder.setTabId(tabItem.getTabId());
            builder.setTabName(tabItem.getTabName());
            builder.setServiceType(String.valueOf(DisplayUtil2.getServiceType(getActivity())));
            TabClickReportData reportData = builder.build();
            TabClickReporter.report(reportData);
            LogUtil.info("MultiTabsFragment", "reportTabClick, subtab_click, tabId = " + tabItem.getTabId());
        } else {
            LogUtil.warn("MultiTabsFragment",
                    "reportTabClick, tabItem = " + (tabItem != null ? tabItem.getTabId() : null));
        }
    }

    public final MultiTabsFragmentTabHostAdapter getTabHostAdapter() {
        return tabHostAdapter;
    }

    public void setCurrentTab(int position) {
        MultiTabsFragmentTabHostAdapter pagerTabHostAdapter = tabHostAdapter;
        if (pagerTabHostAdapter != null) {
            // The adapter is refreshed before the pager jumps, without animation.
            pagerTabHostAdapter.notifyDataSetChanged();
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    public final View getTabsContentView() {
        return tabsContentView;
    }

    /**
     * onDestroyView
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MultiTabsFragmentTabHostAdapter multiTabsFragmentTabHostAdapter = tabHostAdapter;
        if (multiTabsFragmentTabHostAdapter != null) {
            // The listener and fragment manager are detached from the adapter before it is
            // dropped. The pager's adapter is then cleared, and later calls fall through their
            // null checks.
            multiTabsFragmentTabHostAdapter.setTabPageListener((TabDestroyListener) null);
        }
        MultiTabsFragmentTabHostAdapter multiTabsFragmentTabHostAdapter2 = tabHostAdapter;
        if (multiTabsFragmentTabHostAdapter2 != null) {
            multiTabsFragmentTabHostAdapter2.setFragmentManager(
                    (FragmentManager) null);
        }
        tabHostAdapter = null;
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        viewPager = null;
        clearCachedViews();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        ViewPager2 viewPager = this.viewPager;
        if (viewPager != null) {
            // Saved only while the pager exists, under the key that onViewStateRestored reads
            // back.
            new BundleHelper(bundle).putInt("SelectedTabPositionKey",
                    viewPager.getCurrentItem());
        }
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle != null) {
            // The position is read and applied through setCurrentTab only when there is saved
            // state.
            this.selectedTabPosition = new BundleHelper(bundle).getInt(
                    "SelectedTabPositionKey");
            setCurrentTab(this.selectedTabPosition);
        }
    }

    /**
     * Implemented the method in parent class.
     *
     * @return Boolean
     */
    @Override
    public boolean isOnTop() {
        return isChildOnTop();
    }

    @Override
    public boolean isChildOnTop() {
        Object obj = null;
        // Stays false when there is no adapter, no child at the current item, or the child is not
        // a ChildOnTopChecker. The last case also logs a warning with the uri.
        boolean isOnTop = false;
        if (tabHostAdapter != null) {
            Integer currentIndex = null;
            if (viewPager != null) {
                currentIndex = viewPager.getCurrentItem();
            }
            obj = tabHostAdapter.getFragmentAt(currentIndex);
        }
        if (obj != null) {
            if (obj instanceof ChildOnTopChecker) {
                isOnTop = ((ChildOnTopChecker) obj).isOnTop();
            } else {
                LogUtil.warn("MultiTabsFragment",
                        "isChildOnTop(), unknown type, fragment: " + obj + ", uri:" + uri);
            }
        }
        return isOnTop;
    }

    /**
     * Initialize the tab bar.
     *
     * @param view The view object
     */
    public final void initTabHost(View view) {
        viewPager = (ViewPager2) view.findViewById(IdRes2.tabsViewPager);
        if (viewPager != null) {
            viewPager.setUserInputEnabled(false);
        }
        // Built on the child fragment manager, the same manager the adapter receives below.
        pagerCallBack = new MultiTabsPagerCallBack(getChildFragmentManager());
        if (viewPager != null) {
            viewPager.registerOnPageChangeCallback(pagerCallBack);
        }
        if (pagerCallBack != null) {
            // Starts from the fragment's selected state, so an unselected fragment does not use
            // the selected position until onTabSelected.
            pagerCallBack.useSelectPosition = selected;
        }
        StringBuilder l = new StringBuilder().append("initTabHost tabItemList:");
        List<TabItem2> tabItemList = this.tabItemList;
        l.append(tabItemList != null ? Integer.valueOf(tabItemList.size()) : null);
        LogUtil.info("MultiTabsFragment", l.toString());

        // The adapter starts with the current tab list, or the qd1.a() fallback when none is
        // loaded yet; onTabDataReady replaces the items later.
        List adapterItems = tabItemList == null ? qd1.a() : tabItemList;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Lifecycle lifecycle = getLifecycle();
        MultiTabsFragmentTabHostAdapter adapter = new MultiTabsFragmentTabHostAdapter(adapterItems,
                childFragmentManager, lifecycle);
        adapter.setTabPageListener(new TabDestroyHandler(this));
        adapter.setFragmentManager(getChildFragmentManager());
        // The search bar listener is held weakly and passed on only while its referent is still
        // reachable.
        if (searchBarAnimationListener != null && searchBarAnimationListener.get() != null) {
            adapter.setSearchBarAnimationListener(
                    (SearchBarAnimationListener) searchBarAnimationListener.get());
        }
        ViewPager2 pager = getViewPager();
        if (pager != null) {
            pager.setAdapter(adapter);
        }
        // The field is set only after the pager has the adapter, and the callback then gets the
        // same adapter.
        this.tabHostAdapter = adapter;
        if (pagerCallBack != null) {
            pagerCallBack.setTabHostAdapter(tabHostAdapter);
        }
    }

    @Override
    public void onPageChanged(int position) {
    }

    @Override
    public void refreshChild() {
        Fragment fragment = null;
        if (tabHostAdapter != null) {
            ViewPager2 viewPager = this.viewPager;
            Integer obj = viewPager == null ? null : Integer.valueOf(viewPager.getCurrentItem());
            fragment = tabHostAdapter.getFragmentAt(obj);
        }
        if (!(fragment instanceof ChildFragmentCallback)) {
            fragment = null;
        }
        ChildFragmentCallback childFragmentCallback = (ChildFragmentCallback) fragment;
        if (childFragmentCallback != null) {
            childFragmentCallback.refresh();
        }
    }

    @Override
    public void setSearchBarAnimationListener2(
            SearchBarAnimationListener searchBarAnimationListener) {
        // Kept in a weak reference so that initTabHost can hand it to an adapter created later; an
        // existing adapter gets it right away.
        this.searchBarAnimationListener = new WeakReference<>(searchBarAnimationListener);
        MultiTabsFragmentTabHostAdapter tabHostAdapter = this.tabHostAdapter;
        if (tabHostAdapter != null) {
            tabHostAdapter.setSearchBarAnimationListener(searchBarAnimationListener);
        }
    }

    @Override
    public void setRequestTypeCache(DetailRequest detailRequest) {
    }

    @Override
    public TaskFragment.CallbackResult getDefaultResult() {
        return null;
    }

    @Override
    public void onActivityResult(int i2, int i3, Intent intent) {
    }

    @Override
    public void stopPullRefreshing(TaskFragment.CallbackResult taskResult) {
        super.stopPullRefreshing(taskResult);
        ResponseBean responseBean;
        if (taskResult != null) {
            responseBean = taskResult.response;
        } else {
            responseBean = null;
        }
        if (!(responseBean instanceof DetailResponse)) {
            responseBean = null;
        }
        DetailResponse detailResponse = (DetailResponse) responseBean;
        // A response with both codes 0 and at most one tab entry is marked single-tab; a null list
        // counts as zero entries. With two entries it is left unchanged.
        if (detailResponse != null && ((detailResponse.getResponseCode() == 0) && (detailResponse.getRtnCode() == 0))) {
            ArrayList tabInfos = detailResponse.getTabInfo();
            if ((tabInfos != null ? tabInfos.size() : 0) <= 1) {
                detailResponse.setSingleTab(1);
            }
        }
    }

    @Override
    public void refreshTabAt(int i2) {
        Fragment fragment = null;
        if (tabHostAdapter != null) {
            // Unlike refreshChild, this targets the given index rather than the current item.
            fragment = tabHostAdapter.getFragmentAt(
                    Integer.valueOf(i2));
        }
        if (!(fragment instanceof ChildFragmentCallback)) {
            fragment = null;
        }
        ChildFragmentCallback childFragmentCallback = (ChildFragmentCallback) fragment;
        if (childFragmentCallback != null) {
            childFragmentCallback.refresh();
        }
    }

    @Override
    public void saveFilterState() {
        // The filter switch and spinner item are bundled for the adapter's refreshTabPage. With no
        // adapter, the bundle is dropped.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_filter_switch", dataFilterSwitch);
        bundle.putSerializable("spinner_item", spinnerItem);
        if (tabHostAdapter != null) {
            tabHostAdapter.refreshTabPage(bundle);
        }
    }

    @Override
    public void dispatchPause() {
        Fragment fragment = null;
        if (tabHostAdapter != null) {
            ViewPager2 viewPager = this.viewPager;
            Integer obj = viewPager == null ? null : Integer.valueOf(viewPager.getCurrentItem());
            fragment = tabHostAdapter.getFragmentAt(obj);
        }
        if (!(fragment instanceof ChildFragmentCallback)) {
            fragment = null;
        }
        ChildFragmentCallback childFragmentCallback = (ChildFragmentCallback) fragment;
        if (childFragmentCallback != null) {
            // A pause reaches the current child as onInvisible.
            childFragmentCallback.onInvisible();
        }
    }

    public void clearCachedViews() {
        HashMap cacheData = this.cachedViews;
        if (cacheData != null) {
            cacheData.clear();
        }
    }
}
