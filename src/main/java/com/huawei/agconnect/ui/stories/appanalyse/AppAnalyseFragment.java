/*
 * Shows the signed-in developer's apps for a chosen date period, each with its download count for
 * that period, in a pull-to-refresh list that loads more pages on demand. Each page takes two
 * chained server requests. The first returns one page of apps plus a total count, and the second
 * returns per-app overview data that fills in download counts by matching app ids. Results are
 * written into the shared appItems list, which the adapter reads directly. Screen states (loading,
 * list, empty, error tips, agreement prompt) are chosen by integer codes posted to the handler, so
 * asynchronous callbacks change views only through refreshLayout. Loading is gated, in that order,
 * on views being created, on agreement signing and on the code from checkNetworkAndAccount.
 */
package com.huawei.agconnect.ui.stories.appanalyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.agreement.AgreementSignStatus;
import com.huawei.agconnect.main.agreement.AgreementToSignServer;
import com.huawei.agconnect.main.cloud.serverbean.AllAppOverviewItem;
import com.huawei.agconnect.main.cloud.serverbean.AllAppOverviewResponse;
import com.huawei.agconnect.main.cloud.serverbean.AppAbsInfo;
import com.huawei.agconnect.main.cloud.serverbean.AppListResponseBean;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.utils.AgcUtil;
import com.huawei.agconnect.main.utils.DateFormatUtil;
import com.huawei.agconnect.main.utils.SpanLinkHelper;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.stories.TabBaseFragment;
import com.huawei.agconnect.ui.stories.interactcenter.InteractAgreementToSignHelper;
import com.huawei.agconnect.ui.stories.interactcenter.InteractStatusObserver;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.agconnect.ui.view.GeneralTipView;
import com.huawei.agconnect.ui.view.NetworkErrorView;
import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;
import com.huawei.appmarket.service.infoflow.view.widget.PullDownListView;
import com.huawei.appmarket.service.infoflow.view.widget.TopTipsView;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DataRangeProvider;
import unnamed.AppLogger;
import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.ToastManager;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.CompleteListener;

/**
 * the Fragment of app analyse home page
 */
public class AppAnalyseFragment extends AppAnalyseBaseFragment
        implements PullUpListView.LoadingListener, CustomFragmentTitleBar.TitleBarClickCallback, InteractStatusObserver {
    public static final String TAG = "AppAnalyseFragment";

    public CustomFragmentTitleBar titleBar;

    public TopTipsView topTipsView;

    public TextView dateTextView;

    public GeneralTipView generalTipView;

    public NetworkErrorView networkErrorView;

    public LinearLayout loadingLayout;

    public View tabButtonLayout;

    // 分析视图的recyclerview适配器
    public AnalysisAppListAdapter adapter;

    // 分析的app的item列表
    public List<AppAnalyseAppItem> appItems = new ArrayList<>();

    // 当前时间段内的appId的最大数量
    public int appMaxCount = 0;

    public PullDownListView pullDownListView;

    public AgreementToSignServer agreementToSignServer;

    /**
     * Receives the outcome of AgreementToSignServer.checkAgreementSign. loadData continues into
     * loadPage for the given tab. toSign posts code 11, which clears the list and shows the
     * agreement prompt.
     */
    public AgreementToSignServer.AgreementToSignCallback agreementToSignCallback = new AgreementToSignServer.AgreementToSignCallback() {
        @Override
        public void loadData(int tabButton) {
            loadPage(tabButton);
        }

        @Override
        public void toSign() {
            handler.sendEmptyMessage(11);
        }
    };

    /**
     * Set in onCreateView before initTitleBar and initView run, because both those paths and
     * wrapAppItem read it. Callers must handle a null get(), since the context may be gone when a
     * server callback arrives.
     */
    public WeakReference<Context> contextWeakReference;

    /**
     * A field initializer, so it is built together with the fragment. It uses the no-argument
     * Handler constructor, which binds it to the looper of the thread that constructs the
     * fragment. Every screen-state change from the server callbacks goes through this handler.
     */
    public AnalysisAppListHandler handler = new AnalysisAppListHandler(this);

    /**
     * Set only at the end of onCreateView. initData and onTabRefreshPage return early while it is
     * false, so no load can touch views that are still null.
     */
    public boolean hasInitView = false;

    /**
     * 初始化recyclerview的view控件
     */
    @Override
    public void initView(View view) {
        topTipsView = view.findViewById(R.id.app_analyse_top_tipsview);

        dateTextView = view.findViewById(R.id.analysis_period_text);
        // init general tip view
        generalTipView = view.findViewById(R.id.analysis_general_tip);
        // Shared listener for the tip view's bottom button. The tag is unboxed to int, so a button
        // without an Integer tag would fail with an exception here. Each click, whatever the tag,
        // switches MainActivity to tab 3 when the activity is a MainActivity.
        generalTipView.getBottomButton().setOnClickListener(v -> {
            int viewTag = ((int) v.getTag());
            if (viewTag == 102) {
                AppLogger.info(TAG, "click real-name auth button.");
            } else if (viewTag == 104) {
                // 引导去登录页面的操作
                AppLogger.info(TAG, "click login button.");
            }
            // 切换到tab开发者联盟
            MainActivity activity = (MainActivity) this.getActivity();
            if (activity != null) {
                activity.setTab(3);
            }
        });

        networkErrorView = view.findViewById(R.id.analysis_no_network_layout);
        // Retry from the network error view. It posts the loading state first, then reloads the
        // current tab as a full refresh.
        networkErrorView.setNetworkRefreshCallback(() -> {
            handler.sendEmptyMessage(5);

            // refresh data
            initData(currentTabButton, true);
        });

        // 初始化加载进度view
        loadingLayout = view.findViewById(R.id.analysis_loading_layout);

        tabButtonLayout = view.findViewById(R.id.analysis_tab_button);

        adapter = new AnalysisAppListAdapter();
        // Opens the per-app analysis screen and passes the selected period tab, app name and app
        // id. The detail screen therefore starts on the same period as this list.
        adapter.setOnAppItemClickListener(new AppItemClickedListener() {
            @Override
            public void onAppItemClick(AppAnalyseAppItem appItem) {
                AnalyticsManager.getInstance().reportClickEvent("app_analyze_detail", "Analysis");
                Bundle bundle = new Bundle();
                // currentPeriodTabButton用来记录当前页面的时间段的选中tab
                bundle.putInt("currentPeriodTabButton", currentTabButton);
                bundle.putString("appAnalyseTitle", appItem.getAppName());
                bundle.putString("appId", String.valueOf(appItem.getAppId()));
                SafeIntent intent = new SafeIntent(new Intent(getContext(), AppAnalyseActivity.class));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Configures the list: pull-down refresh is on, a header view is enabled, and this
        // fragment is the loading listener. Pull-down then arrives in onRefresh, and footer
        // loading or retry arrives in onLoadingMore or onLoadingRetry.
        pullDownListView = (PullDownListView) view.findViewById(R.id.analysis_swipe_recycler_view);
        pullDownListView.setAdapter(adapter);
        pullDownListView.setVerticalScrollBarEnabled(false);
        pullDownListView.setmPullRefreshing(false);
        pullDownListView.setSupportDownRefresh(true);
        pullDownListView.setNeedHeaderView(true);
        pullDownListView.setLoadingListener(this);
        pullDownListView.setLoadingTips(getString(R.string.IDS_data_refreshing));

        // 初始化默认加载进度提示
        handler.sendEmptyMessage(5);

        // The loading state above is posted rather than applied directly. It is handled after
        // initView and the rest of onCreateView return, once adapter is set and the fragment is
        // added.
        super.initView(view);
    }

    /**
     * 根据选中tab的时间区间来刷新时间段、加载事件，为AppAnalyseBaseFragment中的方法的重写
     *
     * @param tabButtonId 时间区间选中的tab按钮view的id
     */
    @Override
    public void loadPage(int tabButtonId) {
        // Any code of 100 or more from checkNetworkAndAccount is posted as-is and becomes a
        // full-page tip in refreshLayout. This happens before the agreement check, so a network or
        // account problem hides an unsigned agreement.
        int tipLayout = checkNetworkAndAccount();
        if (tipLayout >= 100) {
            handler.sendEmptyMessage(tipLayout);
            return;
        }

        // When the agreement is unsigned it returns without changing the screen. The prompt itself
        // is shown through the callback path that posts code 11.
        if (!AgreementSignStatus.getInstance().isSignAgreement()) {
            AppLogger.warn(TAG, "agreements pending...");
            return;
        }

        // The base class updates the period tab state before the fetch. The fetch then runs with
        // isRefresh true, so failures and empty results show full-page tips instead of the
        // pull-down error banner.
        super.loadPage(tabButtonId);
        // 根据时间区间从服务端获取对应所有app列表数据及下载数量
        getItemInfoFromServer(tabButtonId, true);
    }

    /**
     * Registers as an interaction-status observer only when the host is a MainActivity.
     * updateInteractStatus then receives status pushes for the title bar notify icon.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).addInteractObserver(this);
        }
    }

    /**
     * 根据被点击的时间区间tab按钮的id刷新数据
     *
     * @param view 被点击的时间区间tab按钮
     */
    @Override
    public void onClick(View view) {
        // Tab buttons pass their own view id as the period id. Re-selecting the current tab while
        // items are loaded only refreshes the period text, because of the first branch in
        // initData.
        int viewId = view.getId();
        initData(viewId, false);
    }

    /**
     * 使用当前选中的时间区间tab初始化数据
     */
    public void initData(boolean refresh) {
        initData(currentTabButton, refresh);
    }

    /**
     * 显示加载进度
     */
    public void showLoading() {
        handler.sendEmptyMessage(5);
    }

    /**
     * Empties the same list object the adapter reads and notifies it at once, so the RecyclerView
     * never binds a position that no longer exists. Adapter may still be null if this runs before
     * initView.
     */
    public void clearAllData() {
        appItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets every state view to GONE, so each refreshLayout case only has to make its own views
     * visible. The period tab bar is hidden only for a refresh. Handler-posted codes always pass
     * false, so their tab bar stays as it was unless a case hides it itself.
     */
    private void hideLayout(boolean isRefresh) {
        dateTextView.setVisibility(View.GONE);
        pullDownListView.setVisibility(View.GONE);
        generalTipView.setVisibility(View.GONE);
        generalTipView.hideProtocolDesc();
        networkErrorView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (isRefresh) {
            tabButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 分析列表的recyclerview适配器
     */
    public class AnalysisAppListAdapter extends RecyclerView.Adapter<ItemViewHolder> implements DataRangeProvider {
        // 给item的view添加了点击事件
        public AppItemClickedListener appItemClickedListener;

        // 是否还有更多内容
        public boolean isHasMore = true;

        private AnalysisAppListAdapter() {
        }

        /**
         * Size comes from the fragment's appItems, not a copy. Every mutation of that list must be
         * followed by a notify call before the next layout pass.
         */
        @Override
        public int getItemCount() {
            return appItems == null ? 0 : appItems.size();
        }

        @Override
        public boolean hasMore() {
            return isHasMore;
        }

        /**
         * 设置是否还有更多内容
         *
         * @param isHasMore 是否还有更多内容
         */
        public void setHasMore(boolean isHasMore) {
            this.isHasMore = isHasMore;
        }

        public void setOnAppItemClickListener(AppItemClickedListener listener) {
            appItemClickedListener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Fills one row from appItems. The type line joins device type and package type with a
            // space, and either part may be unset when wrapAppItem had no context or the type code
            // was unmapped.
            AppAnalyseAppItem appItem = appItems.get(position);

            // 设置app图标
            String appIconUrl = appItem.getAppIcon();
            ImageLoader.load(holder.appIcon, appIconUrl, R.drawable.ic_default_app_icon);

            // 设置app名称
            holder.appName.setText(appItem.getAppName());
            // 设置app设备及包类型
            holder.appType.setText(appItem.getDeviceType() + " " + appItem.getAppType());
            // 设置app下载量Text
            String downloadTimeText = String.valueOf(appItem.getAppDownloadTimes());
            // Long counts are cut to ten characters plus an ellipsis. For example, "12345678901"
            // becomes "1234567890...".
            if (downloadTimeText.length() > 10) {
                downloadTimeText = downloadTimeText.substring(0, 10) + "...";
            }
            holder.appDownloadTimes.setText(downloadTimeText);
            holder.appDownloadType.setText(appItem.getAppDownloadType());
            // The divider under the last row is hidden so the list does not end with a separator
            // line. It is recomputed on every bind because recycled holders keep their previous
            // visibility.
            if (position == appItems.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.analyse_app_item, parent, false);

            ItemViewHolder itemViewHolder = new ItemViewHolder(view);

            // The adapter position is shifted down by one before indexing appItems. Position 0 and
            // RecyclerView's NO_POSITION (-1) give -1 and -2, which are rejected.
            itemViewHolder.appView.setOnClickListener(v -> {
                // 点击后的事件，获取当前点击对象的属性，并打开应用分析页面
                int clickedItemPosition = itemViewHolder.getAdapterPosition() - 1;
                if (clickedItemPosition < 0) {
                    AppLogger.warn(TAG, "item position is invalid.");
                    return;
                }
                AppAnalyseAppItem appItem = appItems.get(clickedItemPosition);
                appItemClickedListener.onAppItemClick(appItem);
            });
            return itemViewHolder;
        }
    }

    public interface AppItemClickedListener {
        void onAppItemClick(AppAnalyseAppItem appItem);
    }

    /**
     * 列表单个应用的视图持有者，每个ViewHolder持有对分析各部分View的引用
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View appView;

        // 应用图标
        public ImageView appIcon;

        // 应用名称
        public TextView appName;

        // 应用类型
        public TextView appType;

        // 应用下载量
        public TextView appDownloadTimes;

        // 应用下载量type
        public TextView appDownloadType;

        // 分隔线
        public View divider;

        public ItemViewHolder(View appView) {
            super(appView);
            this.appView = appView;
            appIcon = appView.findViewById(R.id.analyse_app_icon_image);
            appName = appView.findViewById(R.id.analyse_app_name_text_title);
            appType = appView.findViewById(R.id.analyse_app_name_text_type);
            appDownloadTimes = appView.findViewById(R.id.analyse_app_download_text_title);
            appDownloadType = appView.findViewById(R.id.analyse_app_download_text_type);
            divider = appView.findViewById(R.id.analyse_app_divider);
        }
    }

    /**
     * Pull-down refresh. If the agreement is unsigned, it re-runs the agreement check instead of
     * fetching. Network or account problems show only the code-103 banner over the existing list,
     * not a full-page tip.
     */
    @Override
    public void onRefresh() {
        if (!AgreementSignStatus.getInstance().isSignAgreement()) {
            agreementToSignServer.checkAgreementSign(currentTabButton);
            return;
        }
        // The actual code is not posted here. Any value of 100 or more collapses to 103, so the
        // list the user was looking at stays visible.
        int tipLayout = checkNetworkAndAccount();
        if (tipLayout >= 100) {
            handler.sendEmptyMessage(103);
            return;
        }

        // 根据时间区间从服务端获取对应所有app列表数据及下载数量
        getItemInfoFromServer(currentTabButton, false);
    }

    /**
     * Load-more and retry share one path. A retry repeats the request from the same next index,
     * because failed loads never add to appItems.
     */
    @Override
    public void onLoadingMore() {
        loadMoreData();
    }

    @Override
    public void onLoadingRetry() {
        loadMoreData();
    }

    /**
     * 加载更多应用数据
     */
    private void loadMoreData() {
        // Server indices start at 1, so the next page starts one past the items already held. For
        // example, with 20 rows loaded the request uses startIndex 21.
        int nextDateRange = adapter.getItemCount() + 1;
        Date[] dates = AppAnalysePeriodDate.getStartAndEndDate(currentTabButton);
        Date startDate = dates[0];
        Date endDate = dates[1];
        // 获取当前时间段内的所有应用列表
        getAppAnalyseAppItems(startDate, endDate, nextDateRange).addOnCompleteListener(new CompleteListener<List<AppAnalyseAppItem>>() {
            @Override
            public void onComplete(CompleteTask<List<AppAnalyseAppItem>> result) {
                // A null result means a request failed. Code 8 keeps the list and shows the
                // footer's load-more-failed state instead of clearing anything.
                if (result.getResult() == null) {
                    AppLogger.error(TAG, "failed to load more data on the analysis home page.");
                    handler.sendEmptyMessage(8);
                    return;
                }
                List<AppAnalyseAppItem> appAbsInfos = result.getResult();
                // 重新填充选中时间内的应用列表及属性
                appItems.addAll(appAbsInfos);
                // New items are appended before code 7 is posted, so fragmentRefreshMore compares
                // the grown list size against appMaxCount.
                handler.sendEmptyMessage(7);
            }
        });
    }

    /**
     * 从服务端获取选中tab的时间区间的所有app信息和对应app的下载量
     *
     * @param tabButtonId 当前选中的时间区间的tabId
     */
    private void getItemInfoFromServer(int tabButtonId, boolean isRefresh) {
        // Always fetches from index 1 and replaces the whole list. The period text is set before
        // the request so it matches the selected tab even if the request fails.
        Date[] dates = AppAnalysePeriodDate.getStartAndEndDate(tabButtonId);
        Date startDate = dates[0];
        Date endDate = dates[1];

        // 获取前一个时间区间的日历文本
        setPreviousCountDayTextView(startDate, endDate);

        // 获取当前时间段内的所有应用列表
        getAppAnalyseAppItems(startDate, endDate, 1).addOnCompleteListener(
            new CompleteListener<List<AppAnalyseAppItem>>() {
                @Override
                public void onComplete(CompleteTask<List<AppAnalyseAppItem>> result) {
                    // Failure handling depends on the caller. A tab or initial load (isRefresh
                    // true) shows the full-page server error, code 10. A pull-down refresh shows
                    // only the 103 banner over the old list.
                    if (result.getResult() == null) {
                        AppLogger.error(TAG, "failed to load the analysis home page.");
                        if (isRefresh) {
                            handler.sendEmptyMessage(10);
                        } else {
                            handler.sendEmptyMessage(103);
                        }
                        return;
                    }
                    List<AppAnalyseAppItem> appAbsInfos = result.getResult();

                    // 清空应用列表，包括适配器关联的列表对象
                    clearAllData();

                    // 重新填充选中时间内的应用列表及属性
                    appItems.addAll(appAbsInfos);
                    // An empty first page is only a full-page empty tip when this is a tab load.
                    // On pull-down it is reported through the 103 banner, and since the list was
                    // just cleared, the banner shows over an empty list.
                    if (ListUtils.isEmpty(appItems)) {
                        if (isRefresh) {
                            handler.sendEmptyMessage(3);
                        } else {
                            handler.sendEmptyMessage(103);
                        }
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
    }

    /**
     * 获取当前时间区间内每个应用的下载总量
     *
     * @param startDate 当前选中时间区间的起始时间
     * @param endDate 当前选中时间区间的截止时间
     * @param startIndex 起始索引
     * @return Task
     */
    private CompleteTask<List<AppAnalyseAppItem>> getAppAnalyseAppItems(Date startDate, Date endDate, int startIndex) {
        // Returns a task that the nested callbacks complete later. It resolves with null when the
        // app list request fails, with an empty list when the page has no apps, and otherwise with
        // the wrapped items after the overview step.
        TaskCompletionSource<List<AppAnalyseAppItem>> taskSource = new TaskCompletionSource<>();
        List<AppAnalyseAppItem> appAnalyseAppItems = new ArrayList<>();
        AppAnalyseServer.requestAppListData(startIndex).addOnCompleteListener(new CompleteListener<AppListResponseBean>() {
            @Override
            public void onComplete(CompleteTask<AppListResponseBean> appListResponseBeanCompleteTask) {
                if (appListResponseBeanCompleteTask.getResult() == null) {
                    taskSource.setResult(null);
                    return;
                }
                AppListResponseBean appListResponseBean = appListResponseBeanCompleteTask.getResult();
                // Records the server's total app count for the period. fragmentRefresh and
                // fragmentRefreshMore compare the list size against it to decide whether more
                // pages remain.
                appMaxCount = appListResponseBean.getTotalCount();
                List<AppAbsInfo> appAbsInfos = appListResponseBean.getAppList();
                if (appAbsInfos == null || appAbsInfos.size() == 0) {
                    taskSource.setResult(appAnalyseAppItems);
                    return;
                }
                // Joins the converted ids with "&appIDs=" after each one, then strips the trailing
                // separator. For ids a and b this gives "a&appIDs=b&appIDs=", which becomes
                // "a&appIDs=b".
                StringBuilder appIds = new StringBuilder();
                for (AppAbsInfo absInfo : appAbsInfos) {
                    appAnalyseAppItems.add(wrapAppItem(absInfo));
                    appIds.append(AgcUtil.convertAppId(absInfo.getAppId()));
                    appIds.append("&appIDs=");
                }
                String appIDs = appIds.toString();
                // The separator "&appIDs=" is exactly 8 characters, so removing the last 8 drops
                // the one left after the final id. The check only skips stripping when the string
                // is 8 characters or fewer.
                if (appIDs.length() - 8 > 0) {
                    appIDs = appIDs.substring(0, appIDs.length() - 8);
                }
                getAllAppOverviewData(startDate, endDate, appIDs, taskSource, appAnalyseAppItems);
            }
        });
        return taskSource.getTask();
    }

    /**
     * Second step of a page load. It fills download counts into the items already built and always
     * completes taskSource with them. When the overview request fails, the list still loads and
     * each count keeps the em dash placeholder.
     */
    private void getAllAppOverviewData(Date startDate, Date endDate, String appIds,
        TaskCompletionSource<List<AppAnalyseAppItem>> taskSource, List<AppAnalyseAppItem> appAnalyseAppItems) {
        AppAnalyseServer.requestAllAppOverviewData(startDate, endDate, appIds).addOnCompleteListener(new CompleteListener<AllAppOverviewResponse>() {
            @Override
            public void onComplete(CompleteTask<AllAppOverviewResponse> allAppOverviewResponseCompleteTask) {
                // A failed overview request is only logged. Control falls through to the final
                // setResult, so the page still shows names and types.
                if (allAppOverviewResponseCompleteTask.getResult() == null) {
                    AppLogger.error(TAG, "failed to obtain the application overview data.");
                } else {
                    AllAppOverviewResponse allAppOverviewResponse = allAppOverviewResponseCompleteTask.getResult();
                    List<AllAppOverviewItem> overviewListItem = allAppOverviewResponse.getAllAppOverviewList();
                    // Completes early with the unmodified items. Every download count stays as the
                    // placeholder set in wrapAppItem.
                    if (overviewListItem == null || overviewListItem.size() == 0) {
                        taskSource.setResult(appAnalyseAppItems);
                        return;
                    }
                    for (AllAppOverviewItem overviewItem : overviewListItem) {
                        String newDownloadA = overviewItem.getNewDownloadA();
                        int appId = overviewItem.getAppId();
                        for (AppAnalyseAppItem item : appAnalyseAppItems) {
                            // The overview response carries a numeric app id, while items are
                            // matched on their converted id. A match needs the converted string to
                            // equal "C" followed by that number. The nested scan is items times
                            // overview entries, and items with no matching entry keep the
                            // placeholder.
                            if (AgcUtil.convertAppId(item.getAppId()).equals("C" + appId)) {
                                if (!StringUtils.isNullOrEmpty(newDownloadA)) {
                                    item.setAppDownloadTimes(newDownloadA);
                                } else {
                                    item.setAppDownloadTimes("\u2014");
                                }
                            }
                        }
                    }
                }
                // Reached both after a failed overview request and after a successful merge, so
                // exactly one setResult runs per call.
                taskSource.setResult(appAnalyseAppItems);
            }
        });
    }

    // 将应用基本信息包装为列表项
    private AppAnalyseAppItem wrapAppItem(AppAbsInfo absInfo) {
        // Builds one row from the app list entry. When the weak context is already cleared,
        // package type, device type and the download label stay unset, but id, icon, name and the
        // placeholder count are still filled.
        AppAnalyseAppItem item = new AppAnalyseAppItem();

        item.setAppId(absInfo.getAppId());
        item.setAppIcon(absInfo.getAppIcon());
        item.setAppName(absInfo.getAppName());

        int packageType = absInfo.getPackageType();
        int deviceType = absInfo.getDeviceType();
        Context context = contextWeakReference.get();

        if (context != null) {
            setPackageType(packageType, context, item);
            setDeviceType(deviceType, context, item);
            item.setAppDownloadType(context.getString(R.string.IDS_analysis_new_download_times));
        }

        // The em dash placeholder is shown until getAllAppOverviewData finds a non-empty count for
        // this app.
        item.setAppDownloadTimes("\u2014");

        return item;
    }

    /**
     * Maps the server's device code to a display string. Only codes 4 to 10 are handled, and any
     * other value leaves the item's device type unchanged. Code 6 uses the literal "VR" rather
     * than a resource string.
     */
    private void setDeviceType(int deviceType, Context context, AppAnalyseAppItem item) {
        switch (deviceType) {
            case 4:
                item.setDeviceType(context.getString(R.string.IDS_analysis_device_type_phone));
                break;
            case 5:
                item.setDeviceType(context.getString(R.string.IDS_analysis_device_type_pad));
                break;
            case 6:
                item.setDeviceType("VR");
                break;
            case 7:
                item.setDeviceType(context.getString(R.string.IDS_analysis_device_type_watch));
                break;
            case 8:
                item.setDeviceType(context.getString(R.string.IDS_analysis_device_type_large_screen));
                break;
            case 9:
                item.setDeviceType(context.getString(R.string.IDS_analysis_device_type_router));
                break;
            case 10:
                item.setDeviceType(context.getString(R.string.IDS_analysis_device_type_head_unit));
                break;
            default:
                break;
        }
    }

    /**
     * Maps package codes 1 to 4 to their resource strings. Any other value leaves the app type
     * unset.
     */
    private void setPackageType(int packageType, Context context, AppAnalyseAppItem item) {
        switch (packageType) {
            case 1:
                item.setAppType(context.getString(R.string.IDS_analysis_package_type_apk));
                break;
            case 2:
                item.setAppType(context.getString(R.string.IDS_analysis_package_type_rpk));
                break;
            case 3:
                item.setAppType(context.getString(R.string.IDS_analysis_package_type_wpk));
                break;
            case 4:
                item.setAppType(context.getString(R.string.IDS_analysis_package_type_exe));
                break;
            default:
                break;
        }
    }

    /**
     * 设置前一个时间区间的时间段显示文本
     *
     * @param startDate 当前时间区间的起始时间
     * @param endDate 当前时间区间的结束时间
     */
    private void setPreviousCountDayTextView(Date startDate, Date endDate) {
        // Both ends use the yyyy/MM/dd pattern joined by a hyphen. For example, a start of 1 March
        // and an end of 7 March in the same year show as start and end dates with a "-" between
        // them.
        String startDateText = DateFormatUtil.dateToStr(startDate, "yyyy/MM/dd");
        String endDateText = DateFormatUtil.dateToStr(endDate, "yyyy/MM/dd");
        String calendarInfoText = startDateText + "-" + endDateText;
        dateTextView.setText(calendarInfoText);
    }

    /**
     * Static, and holds the fragment only weakly, so a pending message does not keep a destroyed
     * fragment alive. Messages that arrive after the fragment is collected are dropped.
     */
    public static class AnalysisAppListHandler extends Handler {
        public WeakReference<AppAnalyseFragment> fragmentWeakReference;

        public AnalysisAppListHandler(AppAnalyseFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Each message code is passed to refreshLayout with refresh false. So no
            // handler-delivered state hides the tab bar through hideLayout, and only cases that
            // hide it explicitly do.
            super.handleMessage(msg);
            AppAnalyseFragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                fragment.refreshLayout(msg.what, false);
            }
        }
    }

    /**
     * Blocks view updates when the adapter is not yet built or the fragment is not attached to an
     * activity. Getting a string resource in a detached fragment would otherwise throw.
     */
    private boolean cantRefresh() {
        return adapter == null || !isAdded();
    }

    /**
     * Full-list state after a first-page load. It shows the tab bar and period text and ends the
     * pull-refresh animation.
     */
    private void fragmentRefresh() {
        tabButtonLayout.setVisibility(View.VISIBLE);
        dateTextView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // More pages remain only while fewer items are held than the server total. For example, 20
        // of 35 shows the footer and keeps hasMore true, while 35 of 35 hides it.
        if (appItems.size() >= appMaxCount) {
            pullDownListView.hideFooterView();
            adapter.setHasMore(false);
        } else {
            pullDownListView.showFooterView();
            adapter.setHasMore(true);
        }
        pullDownListView.setVisibility(View.VISIBLE);
        pullDownListView.finishRefresh();
        pullDownListView.setmPullRefreshing(false);
    }

    /**
     * After an appended page it resets the footer from its loading state. It can only turn hasMore
     * off, since hasMore was already true for a load-more to have started.
     */
    private void fragmentRefreshMore() {
        dateTextView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        pullDownListView.resetFooter();
        pullDownListView.setVisibility(View.VISIBLE);
        if (appItems.size() >= appMaxCount) {
            pullDownListView.hideFooterView();
            adapter.setHasMore(false);
        }
    }

    /**
     * Title bar setup runs before the content views are initialized. With no context the right
     * button is still hidden, but no title or click callback is set, so notify clicks would not
     * reach onClickNotify.
     */
    private void initTitleBar(View rootView) {
        titleBar = rootView.findViewById(R.id.analysis_home_title_bar);
        Context context = contextWeakReference.get();
        titleBar.setRightButtonVisibility(View.GONE);
        if (context != null) {
            titleBar.setTitleText(context.getString(R.string.IDS_tab_app_analyse));
            titleBar.setTitleTextColor(context.getResources().getColor(R.color.emui_color_text_primary));
            titleBar.setTitleTextSize(24.0F);
            titleBar.setTitleBarClickCallback(this);
        }
    }

    /**
     * Base-class entry point. It always applies the state without hiding the tab bar.
     */
    @Override
    public void refreshLayout(int tipLayout) {
        refreshLayout(tipLayout, false);
    }

    /**
     * Single place where screen-state codes become view changes. Code 1 shows a freshly loaded
     * list, 7 an appended page, 6 a finished refresh, 8 a failed load-more, 5 loading, 3 no apps,
     * 100 no network, 104 not logged in, 102 real-name required, 10 server error, 103 the
     * refresh-failed banner and 11 the agreement prompt. Unknown codes leave every state view
     * hidden.
     */
    private void refreshLayout(int tipLayout, boolean refresh) {
        if (cantRefresh()) {
            AppLogger.warn(TAG, "adapter is null or the fragment is currently added to its activity.");
            return;
        }
        // Every state view is hidden first, so each case only has to show its own views. The 103
        // case relies on showPullDownError to show the list again.
        hideLayout(refresh);
        switch (tipLayout) {
            case 1:
                fragmentRefresh();
                break;
            case 7:
                fragmentRefreshMore();
                break;
            case 6:
                pullDownListView.setVisibility(View.VISIBLE);
                pullDownListView.finishRefresh();
                pullDownListView.setmPullRefreshing(false);
                break;
            case 8:
                dateTextView.setVisibility(View.VISIBLE);
                pullDownListView.showLoadMoreFailed();
                pullDownListView.setVisibility(View.VISIBLE);
                break;
            case 5:
                clearAllData();
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                clearAllData();
                tabButtonLayout.setVisibility(View.GONE);
                generalTipView.hideBottomButton();
                generalTipView.setTipText(getString(R.string.IDS_appinfo_empty));
                generalTipView.setTipImage(R.drawable.ic_analysis);
                generalTipView.setVisibility(View.VISIBLE);
                break;
            // Each full-page tip case clears the list first. A later successful load therefore
            // starts from an empty adapter instead of showing stale rows behind the tip.
            case 100:
                clearAllData();
                tabButtonLayout.setVisibility(View.GONE);
                networkErrorView.setNetworkErrorText(getResources().getString(R.string.no_available_network_prompt_toast));
                networkErrorView.setVisibility(View.VISIBLE);
                break;
            case 104:
                clearAllData();
                tabButtonLayout.setVisibility(View.GONE);
                generalTipView.setTipText(getString(R.string.IDS_not_login));
                generalTipView.setTipImage(R.drawable.ic_app);
                generalTipView.setVisibility(View.VISIBLE);
                generalTipView.setBottomButton(R.string.IDS_login);
                // The tag lets the shared bottom-button listener in initView tell the login tip
                // apart. The listener then switches MainActivity to tab 3.
                generalTipView.getBottomButton().setTag(104);
                break;
            case 102:
                clearAllData();
                tabButtonLayout.setVisibility(View.GONE);
                generalTipView.hideBottomButton();
                generalTipView.setTipTextWithSpan(getString(R.string.IDS_unrealname_content),
                    getString(R.string.IDS_unrealname_team_manage_link), SpanLinkHelper.assembleTeamManageUrl());
                generalTipView.setTipImage(R.drawable.real_name);
                generalTipView.setVisibility(View.VISIBLE);
                break;
            case 10:
                clearAllData();
                tabButtonLayout.setVisibility(View.GONE);
                networkErrorView.setNetworkErrorText(getResources().getString(R.string.IDS_server_error));
                networkErrorView.setVisibility(View.VISIBLE);
                break;
            // Unlike the other error codes, it leaves appItems as they are and keeps the list
            // visible, with a transient banner on top.
            case 103:
                showPullDownError();
                break;
            case 11:
                clearAllData();
                showAgreementToSignLayout();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tip view with the list of agreements still to be signed, read from
     * AgreementSignStatus when this runs.
     */
    private void showAgreementToSignLayout() {
        tabButtonLayout.setVisibility(View.GONE);
        generalTipView.hideBottomButton();
        generalTipView.setTipText(getString(R.string.IDS_agreement_to_sign));
        generalTipView.setTipImage(R.drawable.ic_no_data);
        generalTipView.setVisibility(View.VISIBLE);
        generalTipView.setProtocolDesc(AgreementSignStatus.getInstance().getAgrNeedSignList());
    }

    /**
     * Intentionally empty: this top-level tab has no back action.
     */
    @Override
    public void onClickBack() {
    }

    /**
     * Opens the interaction center only when a network is available. Otherwise it shows a short
     * no-network toast using the application context.
     */
    @Override
    public void onClickNotify() {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.no_available_network_prompt_toast,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        InteractAgreementToSignHelper helper = new InteractAgreementToSignHelper();
        helper.enterInteractiveCenter();
    }

    /**
     * Status 1 shows the notify icon with status false, and status 2 shows it with status true.
     * Any other value hides it. Updates that arrive before the title bar exists are ignored.
     */
    @Override
    public void updateInteractStatus(int messageStatus) {
        AppLogger.info(TAG, "receive new status :" + messageStatus);
        if (titleBar == null) {
            return;
        }
        if (messageStatus == 1) {
            titleBar.setNotifyViewVisibility(View.VISIBLE);
            titleBar.setNotifyViewStatus(false);
        } else if (messageStatus == 2) {
            titleBar.setNotifyViewVisibility(View.VISIBLE);
            titleBar.setNotifyViewStatus(true);
        } else {
            titleBar.setNotifyViewVisibility(View.GONE);
        }
    }

    /**
     * Called when the tab is re-selected. With no items it runs a full reload of the current
     * period. Otherwise it starts the list's pull-down refresh animation over the existing rows.
     */
    public void onTabRefreshPage() {
        if (!hasInitView) {
            return;
        }
        if (ListUtils.isEmpty(appItems)) {
            initData(currentTabButton, true);
        } else {
            pullDownListView.beginPullRefresh();
            pullDownListView.startHeaderRefresh();
        }
    }

    /**
     * Every view is null-checked, so the banner can be requested before initView has run.
     */
    private void showPullDownError() {
        if (dateTextView != null) {
            dateTextView.setVisibility(View.VISIBLE);
        }
        if (pullDownListView != null) {
            pullDownListView.finishRefresh();
            pullDownListView.setVisibility(View.VISIBLE);
        }
        if (topTipsView != null) {
            topTipsView.setTips(getString(R.string.hiappbase_refresh_failed_tips));
            topTipsView.setBackgroundResource(R.color.tips_bg_color);
            // Passes the list to the banner's hide animation so that both animate together when
            // the tip goes away.
            topTipsView.show(new TabBaseFragment.HideAnimationImpl(pullDownListView));
        }
    }

    /**
     * Title bar double-click starts the same pull-down refresh as onTabRefreshPage does when items
     * exist.
     */
    @Override
    public void onDoubleClick() {
        if (pullDownListView != null) {
            pullDownListView.beginPullRefresh();
            pullDownListView.startHeaderRefresh();
        }
    }

    /**
     * The order matters. The context reference must exist before initTitleBar and initView, and
     * the agreement server is built before hasInitView allows any initData to run and reach it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_analyse, container, false);
        contextWeakReference = new WeakReference<>(getContext());
        initTitleBar(view);
        FrameLayout frameLayout = view.findViewById(R.id.analysis_home_content);
        initView(frameLayout);
        agreementToSignServer = new AgreementToSignServer(agreementToSignCallback);
        hasInitView = true;
        return view;
    }

    /**
     * Main entry for loading a period. When the agreement is unsigned, it shows loading, then any
     * network or account tip, and otherwise asks the agreement server, whose callback resumes into
     * loadPage or the prompt.
     */
    private void initData(int periodTabButtonId, boolean refresh) {
        if (!hasInitView) {
            return;
        }
        // The loading state here is applied directly, not posted, so with refresh true the tab bar
        // is hidden at once. A code of 100 or more from checkNetworkAndAccount then replaces it
        // through the handler.
        if (!AgreementSignStatus.getInstance().isSignAgreement()) {
            refreshLayout(5, refresh);
            int errorCode = checkNetworkAndAccount();
            if (errorCode >= 100) {
                handler.sendEmptyMessage(errorCode);
                return;
            }
            agreementToSignServer.checkAgreementSign(periodTabButtonId);
            return;
        }

        // 第一种情况：tab没有切换，但是已经加载过数据，不需要刷新数据；
        if (periodTabButtonId == currentTabButton && ListUtils.isNotEmpty(appItems)) {
            // 不更改列表项的数据，但是需要刷新时间段提示和文案
            super.loadPage(currentTabButton);
            return;
        }

        // 第二种情况：tab切换或者没有加载过数据，需要重新加载数据;
        if (pullDownListView != null) {
            pullDownListView.beginPullRefresh();
        }
        // The list's pull-refresh mode is started before the network and account check. When that
        // check fails, the posted tip code hides the list anyway.
        int errorCode = checkNetworkAndAccount();
        if (errorCode >= 100) {
            handler.sendEmptyMessage(errorCode);
            return;
        }
        // The loading state is shown directly, then loadPage repeats the network and agreement
        // checks before fetching the first page of the period.
        refreshLayout(5, refresh);
        loadPage(periodTabButtonId);
    }
}
