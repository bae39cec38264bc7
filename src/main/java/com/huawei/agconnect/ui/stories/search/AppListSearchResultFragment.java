/*
 * Shows app search results as a paged list backed by versionBeanList, which the adapter shares and
 * the request callbacks fill. getFragmentRequest stores the keyword and builds a first request for
 * 10 items. onResponse replaces the list with the first page and records the server's total count.
 * onCreateView binds that list and shows an empty tip when nothing was found. Scrolling to the end
 * calls loadMoreData, whose result reaches refreshLayout through AppInfoSearchFragmentHandler,
 * either as a posted runnable or as a status code in msg.what, so list changes and view updates
 * happen on the handler's thread.
 */
package com.huawei.agconnect.ui.stories.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.agconnect.main.cloud.request.AppListRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.AppAbsInfo;
import com.huawei.agconnect.main.cloud.serverbean.AppListResponseBean;
import com.huawei.agconnect.ui.stories.appinfo.AppInfoListAdapter;
import com.huawei.agconnect.ui.view.GeneralTipView;
import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;
import com.huawei.appmarket.service.infoflow.view.widget.PullDownListView;
import com.huawei.connect.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger2;
import unnamed.BaseHttpRequest;
import unnamed.HttpRequestSender;
import unnamed.ListUtils2;

public class AppListSearchResultFragment extends SearchResultFragment implements PullUpListView.LoadingListener {
    /**
     * Status codes handled by refreshLayout; REFRESH_MORE_FAILED and any other unmatched value
     * reach its default branch.
     */
    public static final int NO_DATA = 4;
    public static final String TAG = "AppInfoSearchFragment";
    public static final int REFRESH_MORE_FAILED = 3;
    public static final int REFRESH_MORE = 2;
    public static final int REFRESH = 1;
    public static final int MAX_PER_PAGE = 10;
    public List<AppAbsInfo> versionBeanList = new ArrayList<>();
    public PullDownListView pullDownListView;
    public GeneralTipView generalTipView;
    public AppInfoListAdapter appInfoListAdapter;
    public AppInfoSearchFragmentHandler appInfoSearchFragmentHandler;
    /**
     * The total reported by the server; it is compared with the loaded count to decide whether
     * more pages exist.
     */
    public int appMaxCount = 0;
    public String keyWord = "";

    @Override
    public BaseHttpRequest getFragmentRequest(final String keyWord) {
        // The keyword is kept so that later pages in loadMoreData query the same search.
        this.keyWord = keyWord;
        return new AppListRequest(0, MAX_PER_PAGE, keyWord);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_app_info_search, container, false);
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // during onCreateView.
        appInfoSearchFragmentHandler = new AppInfoSearchFragmentHandler(this);
        pullDownListView = view.findViewById(R.id.app_info_search_pull_list_view);
        appInfoListAdapter = new AppInfoListAdapter(getContext(), versionBeanList);
        pullDownListView.setAdapter(appInfoListAdapter);
        pullDownListView.setVerticalScrollBarEnabled(false);
        pullDownListView.setmPullRefreshing(false);
        pullDownListView.setSupportDownRefresh(false);
        pullDownListView.setNeedHeaderView(false);
        pullDownListView.setLoadingListener(this);
        pullDownListView.setLoadingTips(getString(R.string.IDS_data_refreshing));
        // For example, 10 items loaded out of a total of 10 hides the footer. If no response has
        // arrived yet, both values are 0, and the footer is hidden as well.
        if (versionBeanList.size() >= appMaxCount) {
            pullDownListView.hideFooterView();
            appInfoListAdapter.setHasMore(false);
        }

        generalTipView = view.findViewById(R.id.app_info_search_tip_view);
        generalTipView.setTipImage(R.drawable.ic_search_app_empty);
        generalTipView.setTipText(getString(R.string.IDS_service_no_data));
        // An empty list at view creation shows only the empty-result tip through the NO_DATA path.
        if (ListUtils2.isEmpty(versionBeanList)) {
            AppLogger2.error(TAG, "response is empty.");
            refreshLayout(NO_DATA);
        } else {
            appInfoListAdapter.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void onLoadingMore() {
        loadMoreData();
    }

    @Override
    public void onLoadingRetry() {
        loadMoreData();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public int onResponse(AgcHttpResponse response) {
        // Returns 0 when the list was replaced, 1 when the bean or list is missing or empty, and 2
        // when the response is null or not OK.
        if (response != null && response.isOk()) {
            AppListResponseBean bean = response.getHttpBean(AppListResponseBean.class);
            if (bean == null) {
                AppLogger2.error(TAG, "response is null.");
                return 1;
            }
            List<AppAbsInfo> list = bean.getAppList();
            if (list == null) {
                AppLogger2.error(TAG, "response is null.");
                return 1;
            }
            // An empty page returns 1 without touching the current list or total count.
            if (list.size() == 0) {
                return 1;
            }
            appMaxCount = bean.getTotalCount();
            // Clearing and refilling the list, instead of assigning a new one, keeps the same
            // instance that the adapter was built with.
            versionBeanList.clear();
            versionBeanList.addAll(list);
            return 0;
        }
        return 2;
    }

    @Override
    public void onSwitchNext() {

    }

    @Override
    public void onSwitchPrevious() {

    }

    private void loadMoreData() {
        // The next page's start is the loaded count plus one, so with 10 items loaded the request
        // starts at 11.
        HttpRequestSender.send(new AppListRequest(versionBeanList.size() + 1, MAX_PER_PAGE, keyWord), response -> {
            if (response == null || !response.isOk()) {
                appInfoSearchFragmentHandler.sendEmptyMessage(REFRESH_MORE_FAILED);
                return;
            }
            AppListResponseBean bean = response.getHttpBean(AppListResponseBean.class);
            if (bean == null) {
                appInfoSearchFragmentHandler.sendEmptyMessage(REFRESH_MORE_FAILED);
                return;
            }
            // An empty page is treated the same as a failure and shows the loading-failed footer
            // state.
            if (ListUtils2.isEmpty(bean.getAppList())) {
                appInfoSearchFragmentHandler.sendEmptyMessage(REFRESH_MORE_FAILED);
                return;
            }
            // Appending inside post means the shared list is changed on the handler's thread,
            // right before the adapter is notified.
            appInfoSearchFragmentHandler.post(() -> {
                versionBeanList.addAll(bean.getAppList());
                refreshLayout(REFRESH_MORE);
            });
        });
    }

    private void refreshLayout(int refreshStatus) {
        // This skips updates that arrive before onCreateView has built the adapter or after the
        // fragment is detached.
        if (appInfoListAdapter == null || !isAdded()) {
            return;
        }
        appInfoListAdapter.notifyDataSetChanged();
        // Both views are hidden first, and each case then re-shows only the one it needs.
        resetFragment();
        switch (refreshStatus) {
            case REFRESH:
                appInfoListAdapter.notifyDataSetChanged();
                // For example, 10 loaded out of 25 shows the footer and keeps loading enabled,
                // while 25 out of 25 hides it.
                if (versionBeanList.size() >= appMaxCount) {
                    pullDownListView.hideFooterView();
                    appInfoListAdapter.setHasMore(false);
                } else {
                    pullDownListView.showFooterView();
                    appInfoListAdapter.setHasMore(true);
                }
                pullDownListView.setVisibility(View.VISIBLE);
                pullDownListView.finishRefresh();
                pullDownListView.setmPullRefreshing(false);
                break;
            case REFRESH_MORE:
                appInfoListAdapter.notifyDataSetChanged();
                pullDownListView.resetFooter();
                pullDownListView.setVisibility(View.VISIBLE);
                if (versionBeanList.size() >= appMaxCount) {
                    pullDownListView.hideFooterView();
                    appInfoListAdapter.setHasMore(false);
                }
                break;
            case NO_DATA:
                generalTipView.setVisibility(View.VISIBLE);
                break;
            default:
                // REFRESH_MORE_FAILED lands here, showing the failure footer in the list while the
                // list itself stays visible.
                pullDownListView.showLoadingFailed();
                pullDownListView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void resetFragment() {
        if (generalTipView != null) {
            generalTipView.setVisibility(View.GONE);
        }
        if (pullDownListView != null) {
            pullDownListView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the fragment through a WeakReference so that pending messages do not keep it
     * reachable. Messages that arrive after it has been collected are dropped.
     */
    public static class AppInfoSearchFragmentHandler extends Handler {
        public WeakReference<AppListSearchResultFragment> fragmentWeakReference;

        public AppInfoSearchFragmentHandler(AppListSearchResultFragment ownerInfoFragment) {
            fragmentWeakReference = new WeakReference<>(ownerInfoFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AppListSearchResultFragment ownerInsFragment = fragmentWeakReference.get();
            if (ownerInsFragment != null) {
                ownerInsFragment.refreshLayout(msg.what);
            }
        }
    }
}
