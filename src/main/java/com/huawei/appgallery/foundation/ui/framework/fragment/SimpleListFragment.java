/*
 * A list fragment that shows one card list with an optional spinner title bar and can sit inside a
 * TabNavigator parent. The title comes from the first page of a detail response. createTitleModel
 * keeps a model only when the response has sort or filter spinner info and the base class builds a
 * SpinnerTitleBean. setTitleModel then either updates the current SpinnerView in place or builds a
 * new one through applyTitleModel. Spinner choices feed back into requests: onSpinnerChanged
 * stores the left and right items and reloads, and buildDetailRequest adds the left item's JSON to
 * each request. hasSpinner is kept across recreation through the saved-state bundle, and page-one
 * data is stored on a TabCardDataProvider so refreshTitleFromProvider can rebuild the title.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.foundation.service.common.protocol.AppListFragmentProtocol;
import com.huawei.appgallery.foundation.store.bean.detail.DetailRequest;
import com.huawei.appgallery.foundation.store.bean.detail.DetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.TabCardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.fragment.widget.SwitchTabListView;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerItem;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appmarket.support.widget.title.spinner.bean.SpinnerTitleBean;

import java.util.List;
import java.util.Map;

import unnamed.BundleHelper;
import unnamed.IdRes2;
import unnamed.LayoutRes;
import unnamed.Logger2;
import unnamed.ServerRequestTask;
import unnamed.SpinnerView;
import unnamed.SpinnerViewFactory;
import unnamed.TabItem2;
import unnamed.TabNavigator;
import unnamed.TitleModel;

public class SimpleListFragment extends AppListFragment<AppListFragmentProtocol> {
    /**
     * Set by createTitleModel. It keeps the title bar visible in setTitleModel even when the model
     * is null, and it is saved and restored across recreation.
     */
    public boolean hasSpinner = false;
    /**
     * Left spinner choice from onSpinnerChanged; getSpinnerInfoJson turns it into the request's
     * sortSpinner_ value.
     */
    public SpinnerItem leftSpinnerItem;

    @Override
    public void resetViews() {
        // Hides the list and the empty view, hides the network bar if there is one, and removes
        // the cached entry for cacheId.
        setViewVisibility((View) this.listView, View.GONE);
        setViewVisibility(this.noDataView, View.GONE);
        if (this.networkRemindBar != null) {
            this.networkRemindBar.hide();
        }
        ServerRequestTask.removeCache(this.cacheId);
    }

    @Override
    public void refreshTitleFromProvider() {
        // Restores the cache id and title from the page-one data the provider kept in
        // updateListData. A spinner title view is created here only if none exists yet and the
        // model is a spinner title.
        if (this.dataProvider instanceof TabCardDataProvider) {
            RequestBean requestBean = ((TabCardDataProvider) this.dataProvider).getRequestBean();
            if (requestBean != null) {
                this.cacheId = requestBean.getCacheId();
            }
            BaseDetailResponse response = ((TabCardDataProvider) this.dataProvider).getDetailResponse();
            if (response != null) {
                this.titleModel = createTitleModel(response);
                if (this.titleView == null && this.titleModel != null && this.isSpinnerTitle) {
                    this.titleView = SpinnerViewFactory.create(getActivity(), this.titleModel);
                    if (this.titleView != null) {
                        this.titleView.setListener(this);
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // A tab-specific layout is used when the parent is a TabNavigator.
        if (getParentFragment() instanceof TabNavigator) {
            return LayoutRes.hiappbase_simple_tab_list_fragment;
        }
        return LayoutRes.hiappbase_simple_list_fragment;
    }

    @Override
    public void onReselected() {
        // Reselecting scrolls to the top only when the list is not already there; both return
        // branches do the same apart from the debug log.
        if (isOnTop()) {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("SimpleListFragment", "onColumnReselected: is already OnTop and return ");
                return;
            }
            return;
        }
        scrollToTop();
    }

    @Override
    public void updateLoadingState() {
        // Until data has loaded, only the load state is shown, and a failed load calls
        // onLoadingMore. After loading, an empty provider with nothing more to fetch shows the
        // empty view and removes the list footer.
        if (!isDataLoaded()) {
            showLoadState(this.loadState);
            if (this.loadFailed) {
                onLoadingMore();
                return;
            }
            return;
        }
        if (this.dataProvider.getTotalItemCount() == 0 && !this.dataProvider.isHasMore()) {
            setViewVisibility(this.noDataView, 0);
            if (this.listView != null) {
                this.listView.setNeedFootView(false);
            }
        }
        // Recorded only after data has loaded.
        this.lastLoadTime = System.currentTimeMillis();
    }

    /**
     * The list must exist before initViews, because initViews calls updateSwitchTabView, which
     * configures the list.
     */
    @Override
    public void onCreateContentView(ViewGroup container, LayoutInflater inflater) {
        setupTitleLayout();
        initNoDataView(container);
        initNetworkRemindBar(container);
        initListView(container);
        initViews();
    }

    @Override
    public void hideContent() {
        // 8 is View.GONE and 0 is View.VISIBLE here and throughout this class.
        setViewVisibility((View) this.listView, 8);
        setViewVisibility(this.noDataView, 8);
    }

    @Override
    public void onPageChanged(int currentIndex) {
        super.onPageChanged(currentIndex);
        updateSwitchTabView();
    }

    @Override
    public void onDetailResponse(BaseDetailResponse response) {
        // Only the first page's response sets the title; later pages leave it unchanged.
        if (response != null && isFirstPage(response.getPageNum())) {
            setTitleFromResponse(response);
        }
    }

    @Override
    public void setTitleFromResponse(BaseDetailResponse response) {
        this.titleModel = createTitleModel(response);
    }

    @Override
    public void initViews() {
        initRootView((View) this.rootView);
        updateSwitchTabView();
        initData();
    }

    @Override
    public void setupTitleLayout() {
        this.titleLayout = (LinearLayout) this.rootView.findViewById(IdRes2.hiappbase_title_layout_id);
        if (this.titleLayout != null) {
            // An existing valid title view, such as one built in refreshTitleFromProvider, has its
            // view created and added directly; otherwise the stored model goes through
            // setTitleModel.
            if (this.titleView != null && this.titleView.isValid()) {
                this.titleView.createView();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                this.titleLayout.addView(this.titleView.getView(), layoutParams);
                this.titleView.onShow();
                return;
            }
            setTitleModel(this.titleModel);
        }
    }

    /**
     * Returns null when there is no valid left item or its serialisation throws;
     * buildDetailRequest then leaves sortSpinner_ unset.
     */
    public final String getSpinnerInfoJson() {
        if (this.leftSpinnerItem == null || !this.leftSpinnerItem.isValid()) {
            return null;
        }
        try {
            return this.leftSpinnerItem.toJson();
        } catch (IllegalAccessException e) {
            Logger2.warn("SimpleListFragment", "getSpinnerInfo error.");
            return null;
        }
    }

    /**
     * Does nothing outside a TabNavigator parent or before the list exists; the list is cast to
     * SwitchTabListView.
     */
    public final void updateSwitchTabView() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabNavigator) {
            TabNavigator tabNav = (TabNavigator) parentFragment;
            boolean hasPreviousColumn = tabNav.isTopEnabled();
            boolean hasNextColumn = tabNav.isBottomEnabled();
            String previousColumnName = tabNav.getBottomTabName();
            String nextColumnName = tabNav.getTopTabName();
            if (this.listView != null) {
                ((SwitchTabListView) this.listView).setSwitchConfig(hasPreviousColumn, hasNextColumn, nextColumnName, previousColumnName);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // hasSpinner is read before super.onCreate runs, so its value is already set when the base
        // class's creation runs.
        if (bundle != null) {
            this.hasSpinner = new BundleHelper(bundle).getBoolean("has_spinner_key");
        }
        super.onCreate(bundle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        new BundleHelper(outState).putBoolean("has_spinner_key", this.hasSpinner);
    }

    @Override
    public void onSwitchNext() {
        super.onSwitchNext();
        Fragment parentFragment = getParentFragment();
        // Only switching to the next tab scrolls the list back to position 0; onSwitchPrevious
        // does not scroll.
        if (parentFragment instanceof TabNavigator) {
            ((TabNavigator) parentFragment).switchToNextTab();
            if (this.listView != null) {
                this.listView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onSwitchPrevious() {
        super.onSwitchPrevious();
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TabNavigator) {
            ((TabNavigator) parentFragment).switchToPreviousTab();
        }
    }

    @Override
    public boolean isOnTop() {
        boolean onTop = true;
        // With no list the fragment counts as not at the top; otherwise it is at the top when the
        // list cannot scroll further up (direction -1).
        if (this.listView == null) {
            return false;
        }
        if (ViewCompat.canScrollVertically(this.listView, -1)) {
            onTop = false;
        }
        return onTop;
    }

    @Override
    public int getHeaderType() {
        return 0;
    }

    @Override
    public void onEmptyResult() {
    }

    @Override
    public void updateTitleFromResponse(BaseDetailResponse response) {
        if (response != null && isFirstPage(response.getPageNum())) {
            setTitleModel(createTitleModel(response));
        }
    }

    @Override
    public void setContentVisible(boolean visible) {
        setViewVisibility((View) this.listView, visible ? 0 : 8);
        setViewVisibility(this.noDataView, visible ? 8 : 0);
    }

    @Override
    public void setTitleModel(TitleModel titleModel) {
        if (this.titleLayout != null) {
            // The bar is shown when there is a model or a spinner was seen before. If the new
            // title text equals the current view's title, the view is only updated; otherwise
            // applyTitleModel builds a new one. With neither a model nor a spinner, the bar is
            // hidden.
            if (titleModel != null || this.hasSpinner) {
                setViewVisibility(this.titleLayout, 0);
                if (this.titleView != null) {
                    this.titleModel = titleModel;
                    if (titleModel != null && titleModel.getTitle().equals(this.titleView.getTitle())) {
                        this.titleView.updateTitle(titleModel.getTitleBean());
                        return;
                    }
                }
                applyTitleModel(titleModel);
                return;
            }
            setViewVisibility(this.titleLayout, 8);
        }
    }

    @Override
    public TitleModel createTitleModel(BaseDetailResponse response) {
        SpinnerInfo sortSpinnerInfo = response.getSortSpinnerInfo();
        SpinnerInfo spinnerInfo = response.getSpinnerInfo();
        // A response with neither sort nor filter spinner info gets no title model. Otherwise the
        // title type is set so the base class builds a spinner-only model; sort info fills the
        // left spinner and the other info fills the right. Any other bean type clears both flags
        // and returns null.
        if (sortSpinnerInfo == null && spinnerInfo == null) {
            return null;
        }
        response.setTitleType("only_spinner_title");
        TitleModel titleModel = super.createTitleModel(response);
        if (titleModel == null) {
            return titleModel;
        }
        BaseTitleBean titleBean = titleModel.getTitleBean();
        if (titleBean instanceof SpinnerTitleBean) {
            SpinnerTitleBean spinnerTitleBean = (SpinnerTitleBean) titleBean;
            spinnerTitleBean.setSpinnerInfoL(sortSpinnerInfo);
            spinnerTitleBean.setSpinnerInfoR(spinnerInfo);
            this.isSpinnerTitle = true;
            this.hasSpinner = true;
            return titleModel;
        }
        this.isSpinnerTitle = false;
        this.hasSpinner = false;
        return null;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void updateFromCachedResponse(BaseDetailRequest request, DetailResponse<?> response) {
        // A cached response is applied through the same steps as a fresh one: name, type and
        // non-empty title are copied, the list is shown, then request completion, title and
        // provider updates follow.
        this.responseName = response.getName();
        this.responseType = response.getType();
        if (!TextUtils.isEmpty(response.getTitle())) {
            this.pageTitle = response.getTitle();
        }
        setContentVisible(true);
        onRequestCompleted((RequestBean) request, (BaseDetailResponse) response);
        onDetailResponse(response);
        updateProviderOnResponse(request, response);
    }

    @Override
    public void applyTitleModel(TitleModel titleModel) {
        if (this.titleLayout != null) {
            // If the factory returns no view or an invalid one, the bar is hidden and the current
            // title view stays. A valid new view replaces the old one, which is removed and
            // destroyed; the layout is then cleared and the new view added and shown.
            SpinnerView spinnerView = SpinnerViewFactory.create(getActivity(), titleModel);
            if (spinnerView == null) {
                setViewVisibility(this.titleLayout, 8);
            } else {
                spinnerView.setListener(this);
                if (spinnerView.isValid()) {
                    spinnerView.createView();
                    if (this.titleView != null && this.titleView.isValid()) {
                        this.titleLayout.removeView(this.titleView.getView());
                        this.titleView.destroy();
                    }
                    this.titleModel = titleModel;
                    this.titleView = spinnerView;
                    this.titleLayout.removeAllViews();
                    this.titleLayout.addView(this.titleView.getView(), new LinearLayout.LayoutParams(-1, -2));
                    setViewVisibility(this.titleLayout, 0);
                    this.titleView.onShow();
                } else {
                    setViewVisibility(this.titleLayout, 8);
                }
            }
        }
    }

    @Override
    public void onPreResponse(BaseDetailResponse<?> baseDetailResponse) {
    }

    @Override
    public void onRequestCompleted(RequestBean request, BaseDetailResponse response) {
    }

    @Override
    public boolean shouldShowHeader() {
        return false;
    }

    @Override
    public boolean isAtTop() {
        return isOnTop();
    }

    @Override
    public void updateListData(BaseDetailRequest baseRequest, DetailResponse detailData, boolean firstPage) {
        // The provider processes the response; on the first page with nextPageNum 1 the list view
        // is reset as well.
        setContentVisible(true);
        resetOnFirstPage(baseRequest);
        this.dataProvider.setCacheTag(this.cacheTag);
        this.responseProcessor.process(this.dataProvider, baseRequest, detailData, true);
        if (firstPage && this.nextPageNum == 1) {
            this.listView.reset();
        }
        // Page-one data is stored on a TabCardDataProvider so refreshTitleFromProvider can later
        // restore the title and cache id.
        if ((this.dataProvider instanceof TabCardDataProvider) && baseRequest.getReqPageNum() == 1) {
            TabCardDataProvider provider = (TabCardDataProvider) this.dataProvider;
            provider.setCacheTag(this.cacheTag);
            provider.setDetailResponse(detailData);
            provider.setRequestBean(baseRequest);
        }
    }

    @Override
    public List<TabItem2> createTabItems(BaseDetailResponse response) {
        return null;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void onTabItems(List<TabItem2> list) {
    }

    @Override
    public boolean isHeaderFixed() {
        return false;
    }

    @Override
    public void onSelectedChanged() {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onSpinnerChanged(Map<String, SpinnerItem> spinnerGroup) {
        // A null map is logged and ignored; a missing key sets the matching item to null before
        // the reload.
        if (spinnerGroup == null) {
            Logger2.error("SimpleListFragment", "onSpinnerChanged error: spinnerItemMap is null or empty");
            return;
        }
        this.rightSpinnerItem = spinnerGroup.get("key_right_spinner");
        this.leftSpinnerItem = spinnerGroup.get("key_left_spinner");
        reloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public DetailRequest buildDetailRequest(String name, String title, int pageNumber) {
        DetailRequest request = super.buildDetailRequest(name, title, pageNumber);
        String spinnerInfo = getSpinnerInfoJson();
        // The spinner JSON is added only when non-empty, so without a valid left choice the
        // request keeps the base class's value.
        if (!TextUtils.isEmpty(spinnerInfo)) {
            request.sortSpinner_ = spinnerInfo;
        }
        return request;
    }
}
