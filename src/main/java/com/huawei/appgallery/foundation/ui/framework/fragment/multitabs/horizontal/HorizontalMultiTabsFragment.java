/*
 * Shows the tabs of a multi-tab page as a horizontal, scrollable strip of toggle buttons above the
 * pager, with an optional expandable data-filter header. initViews builds the strip and the header
 * once the root view exists. updateTabs, setCurrentTab and selectTab keep the strip's selection in
 * step with the pager and scroll the selected tab into view, after which it receives an
 * accessibility focus event. Each response passed to updateNextPageNum refreshes the tabs, the
 * filter switch and the header.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment.multitabs.horizontal;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.widget.FilterDataLayout;
import com.huawei.appgallery.foundation.ui.framework.fragment.multitabs.CentralLinearSmoothScroller;
import com.huawei.appgallery.foundation.ui.framework.fragment.multitabs.MultiTabsFragment;
import com.huawei.appmarket.framework.widget.SimpleExpandScrollLayout;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExpandScrollListener;
import unnamed.LogUtil;
import unnamed.DimenRes2;
import unnamed.DisplayUtils;
import unnamed.IdRes2;
import unnamed.LayoutRes;
import unnamed.RtlUtil;
import unnamed.TabItem2;

public class HorizontalMultiTabsFragment extends MultiTabsFragment {

    /**
     * Created once in initViews and kept across view recreation, so tab data and selection
     * survive; onDestroyView only unbinds it from the RecyclerView.
     */
    public HorizontalTabsAdapter tabsAdapter;

    /**
     * Null before initViews and after onDestroyView, which is why scrollToTab and its scroll
     * listener check it.
     */
    public RecyclerView tabRecyclerView;

    @Override
    public void inflateTabContent(ViewGroup parent) {
        inflater.inflate(LayoutRes.hiappbase_multi_tabs_fragment_horizon_content, parent);
    }

    @Override
    public void initViews() {
        super.initViews();
        // tab列表
        tabRecyclerView = rootView.findViewById(IdRes2.tab_recycler_view);
        DisplayUtils.applyExtraPadding(tabRecyclerView);
        // On view recreation the existing adapter is reused, so its select listener is set only
        // once.
        if (tabsAdapter == null) {
            tabsAdapter = new HorizontalTabsAdapter();
            tabsAdapter.setTabSelectListener(this);
        }
        tabRecyclerView.setAdapter(tabsAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(manager);
        HorizontalSpacingDecoration spacingDecoration = new HorizontalSpacingDecoration();
        // Index -1 appends the decoration after any already added.
        tabRecyclerView.addItemDecoration(spacingDecoration, -1);
        // 将tab数据填充到adapter
        updateTabs(tabItemList);

        // The filter layout becomes the expandable head of the scroll layout; refreshExpandLayout
        // then decides whether it may expand.
        expandScrollLayout = rootView.findViewById(IdRes2.horizon_tab_expand_scroll_layout_id);
        filterDataLayout = rootView.findViewById(IdRes2.hiappbase_expand_layout_id);
        expandScrollLayout.setHeadView(filterDataLayout);
        expandScrollLayout.setOnScrollListener(new ExpandScrollListener(this));
        if (expandScrollLayout instanceof SimpleExpandScrollLayout) {
            ((SimpleExpandScrollLayout) expandScrollLayout).setContentView(getTabsContentView());
        }
        refreshExpandLayout();
    }

    @Override
    public void updateNextPageNum(final BaseDetailResponse<?> detail) {
        // A response arriving after the fragment is detached is ignored.
        if (this.isDetached()) {
            return;
        }
        super.updateNextPageNum(detail);
        updateTabs(tabItemList);
        if (detail != null) {
            setDataFilterSwitch(detail.getDataFilterSwitch());
        }
        refreshExpandLayout();
        refreshDataFilter();
    }

    /**
     * Needs tabsAdapter to exist, which initViews ensures; the selection comes from
     * getSelectedTabPosition and falls back to 0 when out of range.
     */
    public void updateTabs(List<? extends TabItem2> tabItems) {
        // Copied, so later changes to the passed list stay out of the strip until the next call.
        tabsAdapter.setTabs(new ArrayList<>(tabItems));
        tabsAdapter.setSelectedIndex(getSelectedTabPosition());
        tabsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentTab(int position) {
        super.setCurrentTab(position);
        if (tabsAdapter != null) {
            // The adapter turns an out-of-range position into 0, and the scroll uses that value:
            // with 3 tabs, position 5 scrolls to tab 0.
            tabsAdapter.setSelectedIndex(position);
            tabsAdapter.notifyDataSetChanged();
            // 当前选中的tab重新出现在可视区域内
            scrollToTab(tabsAdapter.getSelectedIndex());
        }
    }

    /**
     * Does nothing without a view, context or layout manager. Each call adds a fresh one-shot
     * scroll listener that removes itself at the first idle state.
     */
    public final void scrollToTab(int index) {
        if (tabRecyclerView == null) {
            return;
        }
        Context context = getContext();
        RecyclerView.LayoutManager layoutManager = tabRecyclerView.getLayoutManager();
        if (context != null && layoutManager != null) {
            CentralLinearSmoothScroller smoothScroller = new CentralLinearSmoothScroller(context);
            smoothScroller.setTargetPosition(index);
            layoutManager.startSmoothScroll(smoothScroller);
            // 滚动停止后，向选中的tab发送无障碍焦点事件，然后移除监听
            tabRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the idle state is acted on. With the view and adapter present, the
                    // listener is removed even if the selected tab's holder is not laid out and no
                    // event was sent.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (tabRecyclerView != null && tabsAdapter != null) {
                            RecyclerView.ViewHolder viewHolder = tabRecyclerView.findViewHolderForAdapterPosition(tabsAdapter.getSelectedIndex());
                            if (viewHolder != null && ((HorizontalTabsAdapter.ViewHolder) viewHolder).getToggleButton() != null) {
                                ((HorizontalTabsAdapter.ViewHolder) viewHolder).getToggleButton()
                                        .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            }
                            tabRecyclerView.removeOnScrollListener(this);
                        }
                    }
                }
            });
        }
    }

    /**
     * Acts only when both the stored and the current switch exist and differ; it then applies the
     * cached filter of the stored switch and reloads the card list.
     */
    public final void refreshDataFilter() {
        BaseDetailResponse.DataFilterSwitch newSwitch = getCurrentDataFilterSwitch();
        if (newSwitch == null || dataFilterSwitch == null || dataFilterSwitch.equals(newSwitch)) {
            return;
        }
        FilterDataLayout.applyCachedFilter(dataFilterSwitch);
        refreshCardList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tabRecyclerView != null) {
            tabRecyclerView.setAdapter(null);
        }
        tabRecyclerView = null;
    }

    public final void refreshExpandLayout() {
        if (expandScrollLayout == null) {
            LogUtil.d("HorizontalMultiTabsFragment", "refreshExpandLayout, expandScrollLayout null");
            return;
        }
        // Without a data filter the header is hidden and cannot expand.
        if (!hasDataFilter) {
            expandScrollLayout.setHasExpandLayout(false);
            expandScrollLayout.setExpandable(false);
            setViewVisibility(filterDataLayout, View.GONE);
        } else {
            expandScrollLayout.setHasExpandLayout(true);
            expandScrollLayout.setExpandable(true);
            setViewVisibility(filterDataLayout, View.VISIBLE);

            filterDataLayout.setDataFilterListener(this);
            // The current switch replaces the stored one when the stored para is empty or equal to
            // the current one; a stored switch with a different para is kept. Example: stored ""
            // is replaced; stored "a" with current "b" is kept.
            if (dataFilterSwitch != null && getCurrentDataFilterSwitch() != null) {
                BaseDetailResponse.DataFilterSwitch curDataFilter = getCurrentDataFilterSwitch();
                if (TextUtils.isEmpty(dataFilterSwitch.getPara())
                        || dataFilterSwitch.getPara().equals(curDataFilter.getPara())) {
                    dataFilterSwitch = curDataFilter;
                }
            }
            filterDataLayout.setFilterData(dataFilterSwitch);
        }
    }

    @Override
    public void selectTab(int index) {
        ViewPager2 viewPager = getViewPager();
        if (viewPager != null) {
            // false jumps to the page without the swipe animation.
            viewPager.setCurrentItem(index, false);
        }
        scrollToTab(index);
        reportTabClick(index);
    }

    public static class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Read once from the application context when the decoration is built; this instance does
         * not pick up a later change of layout direction.
         */
        public boolean isRtl;

        public HorizontalSpacingDecoration() {
            Context context = ApplicationWrapper.getInstance().getContext();
            isRtl = RtlUtil.isRtl(context);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every item except the last gets one margin_horizontal_m gap on its trailing side:
            // right in LTR, left in RTL. Example: with 3 tabs, items 0 and 1 get the gap and item
            // 2 none.
            if (parent.getAdapter() != null && parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                int spacing = (int) parent.getResources().getDimension(DimenRes2.appgallery_elements_margin_horizontal_m);
                if (isRtl) {
                    outRect.left = spacing;
                } else {
                    outRect.right = spacing;
                }
            }
        }
    }
}
