/*
 * Shows a help page: a header of up to six hot-service cards and classification tabs above a list
 * of services filtered by the selected tab, plus search and a notify button in the title bar.
 * Loading starts in initData or initFirstData and goes through refreshData. That call sends an
 * anonymous or signed-in list request, filters the response, then fills the hot cards and the
 * shared appSupportInfoList. Layout states are integer codes sent through appSupportHandler to
 * refreshLayout, which hides every state view before showing one. AppSupportRefreshManager's
 * first-init and hot-refreshed flags, set on failure and success paths, decide whether the next
 * initData reloads.
 */
package com.huawei.agconnect.ui.stories.appsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.request.AgcGetHttpRequest;
import com.huawei.agconnect.main.cloud.request.AppAnonymousListRequest;
import com.huawei.agconnect.main.cloud.request.AppHotSupportListRequest;
import com.huawei.agconnect.main.cloud.request.AppSupportListRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.AppSupportInfo;
import com.huawei.agconnect.main.cloud.serverbean.AppSupportInfoListResponse;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.settings.SettingManager;
import com.huawei.agconnect.main.webview.CommonWebViewActivity;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.stories.interactcenter.InteractAgreementToSignHelper;
import com.huawei.agconnect.ui.stories.interactcenter.InteractStatusObserver;
import com.huawei.agconnect.ui.stories.search.SearchActivity;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.agconnect.ui.view.GeneralTipView;
import com.huawei.agconnect.ui.view.LoadingView;
import com.huawei.agconnect.ui.view.NetworkErrorView;
import com.huawei.appmarket.service.infoflow.view.widget.PullDownListView;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.AppLogger2;
import unnamed.BaseHttpRequest;
import unnamed.HttpRequestSender;
import unnamed.ListUtils2;
import unnamed.NetworkUtil;
import unnamed.ShortcutIconLoader;
import unnamed.StringUtils2;
import unnamed.ToastManager;
import unnamed.CommonUtils;

/**
 * 应用帮助页面
 *
 */
public class AppSupportFragment extends AppSupportBaseFragment implements CustomFragmentTitleBar.TitleBarClickCallback,
    InteractStatusObserver {
    public static final String TAG = "AppSupportFragment";

    /**
     * Layout state codes, sent as Message.what through appSupportHandler and dispatched by
     * refreshLayout; any code not listed there falls into the network-error branch.
     */
    public static final int REFRESH = 1;

    public static final int NETWORK_ERROR = 2;

    public static final int LOADING = 3;

    public static final int SERVER_ERROR = 4;

    public static final int CLASSIFICATION_NO_DATA = 5;

    public static final int CLASSIFICATION_LOADING = 6;

    public PullDownListView pullDownListView;

    public LoadingView loadingView;

    public NetworkErrorView networkErrorView;

    public GeneralTipView hotServiceNoDataView;

    public GeneralTipView classificationNoDataView;

    public LinearLayout classificationLoadingView;

    public GeneralTipView generalTipView;

    public AppSupportAdapter appSupportAdapter;

    public AppSupportHandler appSupportHandler;

    /**
     * The six hot-service cards; card N shows entry N-1 of the hot list, and refreshHotSupportView
     * hides the higher-numbered cards when fewer entries are shown.
     */
    public View hotServiceView1;

    public View hotServiceView2;

    public View hotServiceView3;

    public View hotServiceView4;

    public View hotServiceView5;

    public View hotServiceView6;

    public LinearLayout allServiceLayout;

    public CustomFragmentTitleBar customFragmentTitleBar;

    public HorizontalScrollView classificationScrollView;

    /**
     * Holds 0 for the all-service tab, then each distinct classification in the last all-service
     * response; rebuilt only when the all-service tab is refreshed, and handed to the search
     * screen.
     */
    public final ArrayList<Integer> shownTabs = new ArrayList<Integer>();

    /**
     * This same instance is given to the adapter in initView, and refreshAllSupportData clears and
     * refills it inside a handler-posted task before refreshLayout notifies the adapter.
     */
    public List<AppSupportInfo> appSupportInfoList = new ArrayList<AppSupportInfo>();

    /**
     * Holds the fragment weakly so queued layout messages do not keep it reachable; once the
     * fragment is collected, incoming messages are dropped without effect.
     */
    public static class AppSupportHandler extends Handler {
        public WeakReference<AppSupportFragment> fragmentWeakReference;

        public AppSupportHandler(AppSupportFragment fragment) {
            fragmentWeakReference = new WeakReference<AppSupportFragment>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AppSupportFragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                // msg.what is one of the layout state codes above.
                fragment.refreshLayout(msg.what);
            }
        }
    }

    public AppSupportFragment() {
        // The no-argument Handler is bound to the Looper of the thread that constructs the
        // fragment, so refreshLayout runs on that thread for every message and posted task.
        appSupportHandler = new AppSupportHandler(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // Only a MainActivity host gets the observer; with any other host updateInteractStatus is
        // never driven from here.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).addInteractObserver(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_service, container, false);
        initTitleBar(view);
        initView(view);
        return view;
    }

    private void initTitleBar(View view) {
        customFragmentTitleBar = view.findViewById(R.id.service_home_title_bar);
        customFragmentTitleBar.setRightButtonVisibility(View.GONE);
        Context context = getContext();
        // Without a context the title keeps its layout defaults and no click callback is set, so
        // notify and double-click events from the title bar would not reach this fragment.
        if (context != null) {
            customFragmentTitleBar.setTitleTextSize(24);
            customFragmentTitleBar.setTitleText(context.getString(R.string.IDS_tab_app_service));
            customFragmentTitleBar.setTitleTextColor(context.getResources().getColor(R.color.emui_color_text_primary));
            customFragmentTitleBar.setTitleBarClickCallback(this);
        }
    }

    @Override
    public void initView(View view) {
        generalTipView = view.findViewById(R.id.service_general_tip);
        loadingView = view.findViewById(R.id.service_loading_layout);
        networkErrorView = view.findViewById(R.id.service_no_network_layout);
        pullDownListView = view.findViewById(R.id.service_swipe_recycler_view);
        // The header is inflated separately and added to the list, so the hot cards and tabs
        // scroll together with the service rows.
        View headerView = initHeaderView();
        if (headerView != null) {
            pullDownListView.addHeaderView(headerView);
        }
        appSupportAdapter = new AppSupportAdapter(getActivity(), appSupportInfoList, true);
        pullDownListView.setAdapter(appSupportAdapter);
        pullDownListView.setVerticalScrollBarEnabled(false);
        // Manual pull-to-refresh is switched off; refreshes are started only from code
        // (beginPullRefresh in initFirstData and onDoubleClick).
        pullDownListView.setmPullRefreshing(false);
        pullDownListView.setSupportDownRefresh(false);

        // Retry from the error view reruns initFirstData, which shows loading again and repeats
        // the network check.
        networkErrorView.setNetworkRefreshCallback(this::initFirstData);

        final FrameLayout container = view.findViewById(R.id.service_home_content);
        // Runs once: the listener removes itself on the first layout pass. It gives the adapter
        // the container height and a tab height equal to the tab strip plus the all-service label
        // plus the footer minimum height, using header views found in initHeaderView.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                appSupportAdapter.setRecyclerViewHeight(container.getMeasuredHeight());
                appSupportAdapter.setTabHeight(classificationScrollView.getMeasuredHeight()
                    + allServiceLayout.getMeasuredHeight() + (int) getResources().getDimension(
                    R.dimen.applist_footer_view_min_height));
            }
        });

        View search = view.findViewById(R.id.app_info_list_search);
        // Opens search with resultFragmentType 1 and the current shownTabs under "support_tab"
        // inside the "search_extra" bundle, so the search can match the visible classifications.
        search.setOnClickListener(view1 -> {
            SafeIntent intent = new SafeIntent(new Intent(getActivity(), SearchActivity.class));
            intent.putExtra("resultFragmentType", 1);
            Bundle args = new Bundle();
            args.putIntegerArrayList("support_tab", shownTabs);
            intent.putExtra("search_extra", args);
            startActivity(intent);
        });
    }

    /**
     * Returns null when there is no context, in which case initView adds no header and none of the
     * header fields below are assigned.
     */
    private View initHeaderView() {
        View headView = null;
        Context context = getContext();
        if (context != null) {
            headView = LayoutInflater.from(context).inflate(R.layout.app_service_header, null);
            // Lets the base class bind its own views from the header before this class looks up
            // the cards, tabs and state views.
            super.initView(headView);
            hotServiceView1 = headView.findViewById(R.id.service_1);
            hotServiceView2 = headView.findViewById(R.id.service_2);
            hotServiceView3 = headView.findViewById(R.id.service_3);
            hotServiceView4 = headView.findViewById(R.id.service_4);
            hotServiceView5 = headView.findViewById(R.id.service_5);
            hotServiceView6 = headView.findViewById(R.id.service_6);
            classificationNoDataView = headView.findViewById(R.id.service_no_data_layout);
            hotServiceNoDataView = headView.findViewById(R.id.hot_service_no_data);
            classificationLoadingView = headView.findViewById(R.id.service_classification_loading_layout);
            classificationScrollView = headView.findViewById(R.id.service_tab_button);
            allServiceLayout = headView.findViewById(R.id.service_all_text_layout);
        }
        return headView;
    }

    /**
     * LOADING is applied directly, while a failed checkNetwork queues NETWORK_ERROR through the
     * handler, so the error state is delivered after and replaces the loading view. The notify
     * button is shown only for a signed-in, real-name user registered in China. The final
     * refreshData call with isFromNetwork false also reloads the hot cards.
     */
    private void initFirstData() {
        refreshLayout(LOADING);
        if (!checkNetwork()) {
            return;
        }
        AppLogger2.info(TAG, "init AppSupportFragment data.");
        // 用户登录成功且已实名登录成功，则需要显示消息中心
        if (AccountUtils.isLoginSuccess() && (AccountUtils.isRealNameAuth() && SettingManager.isUserRegInChina())) {
            customFragmentTitleBar.setNotifyViewVisibility(View.VISIBLE);
        } else {
            customFragmentTitleBar.setNotifyViewVisibility(View.GONE);
        }

        if (pullDownListView != null) {
            pullDownListView.beginPullRefresh();
        }
        refreshData(currentTabButton, false);
    }

    /**
     * Does nothing unless the refresh manager's first-init flag is set, so repeated calls after a
     * good load are skipped. It resets the selected tab to all services and scrolls the tab strip
     * back to the start.
     */
    public void initData() {
        if (AppSupportRefreshManager.getInstance().isFirstInit()) {
            // 进入应用帮助页面，默认点击全部服务
            currentTabButton = R.id.all_service;
            // On failure checkNetwork sets first-init back to true, so the next initData call
            // tries again.
            if (!checkNetwork()) {
                return;
            }
            // 重置滑动位置
            if (classificationScrollView != null) {
                classificationScrollView.scrollTo(0, 0);
            }
            initFirstData();
        }
    }

    /**
     * Besides returning the result, a failure marks the page for reinitialisation and queues the
     * network-error layout. Every entry point (initData, initFirstData, refreshData) calls it, so
     * a single load can check the network up to three times.
     */
    private boolean checkNetwork() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            AppSupportRefreshManager.getInstance().setFirstInit(true);
            appSupportHandler.sendEmptyMessage(NETWORK_ERROR);
            return false;
        }
        return true;
    }

    /**
     * True only for a signed-in, real-name user. Both false branches also set first-init to true,
     * so even a plain check for an anonymous user (such as a hot-card click) marks the page for
     * reloading.
     */
    private boolean checkAccount() {
        if (!AccountUtils.isLoginSuccess()) {
            AppSupportRefreshManager.getInstance().setFirstInit(true);
            return false;
        } else if (!AccountUtils.isRealNameAuth()) {
            AppSupportRefreshManager.getInstance().setFirstInit(true);
            return false;
        }
        return true;
    }

    @Override
    public void refreshData(int currentTabId, boolean isFromNetwork) {
        if (!checkNetwork()) {
            return;
        }
        // The base class call runs after the network check, so nothing in it happens when offline.
        super.refreshData(currentTabId, isFromNetwork);
        // 更新状态
        if (isFromNetwork) {
            appSupportHandler.sendEmptyMessage(CLASSIFICATION_LOADING);
        }
        // The request is chosen by getSupportListRequest, which for signed-in initial loads also
        // starts the hot-list request. Work in the callback reaches the views only through the
        // handler or runOnUiThread.
        HttpRequestSender.sendRequest(getSupportListRequest(isFromNetwork), (AgcHttpResponse response) -> {
            if (response == null) {
                AppLogger2.warn(TAG, "AppSupportListRequest response is null.");
                sendServerErrorMsg();
                return;
            }
            if (response.isOk() && appSupportAdapter != null) {
                AppSupportInfoListResponse supportInfoListResponse = response.getHttpBean(
                    AppSupportInfoListResponse.class);
                if (supportInfoListResponse == null) {
                    AppLogger2.warn(TAG, "supportInfoListResponse is null.");
                    sendServerErrorMsg();
                    return;
                }

                List<AppSupportInfo> responseSupportData = filterSupportData(
                    supportInfoListResponse.getAppSupportInfoList());
                // Anonymous users on an initial load get their hot cards from this same response;
                // signed-in users already had a separate hot request sent.
                if (!checkAccount() && !isFromNetwork) {
                    // 1、匿名刷热门服务
                    refreshAnonymousHotData(responseSupportData);
                }
                // 2、刷全部服务
                refreshAllSupportData(currentTabId, responseSupportData);
            } else {
                AppLogger2.warn(TAG, "refreshData AppSupportListRequest server http failed");
                sendServerErrorMsg();
            }
        });
        // Runs right after the request is sent, not when it answers. For signed-in initial loads,
        // hot-refreshed was already set true, so first-init becomes false. For anonymous loads the
        // flag is set only in the callback, so the value read here depends on whether that
        // callback has run.
        AppSupportRefreshManager.getInstance().setFirstInit(!AppSupportRefreshManager.getInstance().isHotServiceRefreshed());
    }

    /**
     * Keeps entries with hotFlag 1 in response order and trims their count with
     * getProcessedHotServiceSize; for example five hot entries bind and show four cards.
     */
    private void refreshAnonymousHotData(List<AppSupportInfo> supportData) {
        List<AppSupportInfo> hotServiceList = new ArrayList<AppSupportInfo>();
        for (AppSupportInfo appSupportInfo : supportData) {
            if (appSupportInfo.getHotFlag() == 1) {
                hotServiceList.add(appSupportInfo);
            }
        }
        int hotListSize = getProcessedHotServiceSize(hotServiceList.size());
        // 初始化热门服务卡片数据
        initHotServicesView(hotServiceList, hotListSize);
        Activity activity = getActivity();
        if (activity != null) {
            // Card visibility changes go to the UI thread; the cards' text and icons were already
            // posted there by initHotServicesView.
            activity.runOnUiThread(() -> refreshHotSupportView(hotListSize));
        }
        AppSupportRefreshManager.getInstance().setHotServiceRefreshed(true);
        AppLogger2.info(TAG, "refreshAnonymousHotData success.");
    }

    /**
     * The tab strip is updated and the list filtered on the calling thread. Only the swap of
     * appSupportInfoList and the layout change are posted to the handler, so the adapter's data
     * changes on the same thread that refreshes it.
     */
    private void refreshAllSupportData(int currentTabId, List<AppSupportInfo> supportData) {
        updateTabButton(currentTabId, supportData);
        List<AppSupportInfo> allServiceList = getClassificationList(getClassificationType(currentTabId), supportData);
        appSupportHandler.post(() -> {
            appSupportInfoList.clear();
            if (ListUtils2.isNotEmpty(allServiceList)) {
                appSupportInfoList.addAll(allServiceList);
            }
            if (ListUtils2.isNotEmpty(appSupportInfoList)) {
                refreshLayout(REFRESH);
            } else {
                refreshLayout(CLASSIFICATION_NO_DATA);
            }
        });
    }

    /**
     * Acts only for the all-service tab. shownTabs becomes [0] followed by the distinct
     * classifications in HashSet order. Every known classification missing from the response has
     * its tab hidden; for example a response holding only 1 and 3 hides every other tab. This
     * method never makes a tab visible again.
     */
    private void updateTabButton(int currentTabId, List<AppSupportInfo> supportData) {
        if (currentTabId == R.id.all_service) {
            shownTabs.clear();
            shownTabs.add(0);
            HashSet<Integer> classificationSet = new HashSet<Integer>();
            for (AppSupportInfo data : supportData) {
                classificationSet.add(data.getClassification());
            }
            shownTabs.addAll(classificationSet);
            List<Integer> allTabButton = new ArrayList<Integer>(AppSupportConst.getClassificationList());
            allTabButton.removeAll(classificationSet);
            Activity activity = getActivity();
            if (activity != null) {
                for (int classification : allTabButton) {
                    activity.runOnUiThread(() -> hideTabButton(classification));
                }
            }
        }
    }

    /**
     * 刷新当前的fragment
     */
    private void fragmentRefresh() {
        // Called after refreshLayout has hidden the list, so it must make the list visible again
        // and end any refresh in progress; the footer is hidden and has-more cleared because all
        // entries arrive in one response.
        appSupportAdapter.notifyDataSetChanged();
        // 隐藏加载更多布局
        pullDownListView.hideFooterView();
        appSupportAdapter.setHasMore(false);
        pullDownListView.setVisibility(View.VISIBLE);
        pullDownListView.finishRefresh();
        pullDownListView.setmPullRefreshing(false);
    }

    /**
     * Ignores the call, only logging, before the adapter exists or while the fragment is not
     * added. Otherwise all six state views are hidden first, so exactly one state is visible
     * afterwards. The list stays visible only for REFRESH and the two classification codes, while
     * loading and error states leave it hidden.
     */
    public void refreshLayout(int supportErrorType) {
        if (appSupportAdapter == null || !isAdded()) {
            AppLogger2.error(TAG, "adapter is null or the fragment is currently added to its activity.");
        } else {
            pullDownListView.setVisibility(View.GONE);
            generalTipView.setVisibility(View.GONE);
            classificationNoDataView.setVisibility(View.GONE);
            classificationLoadingView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.GONE);
            switch (supportErrorType) {
                case CLASSIFICATION_LOADING:
                    fragmentRefresh();
                    classificationLoadingView.setVisibility(View.VISIBLE);
                    break;
                case CLASSIFICATION_NO_DATA:
                    fragmentRefresh();
                    classificationNoDataView.hideBottomButton();
                    classificationNoDataView.setTipText(getString(R.string.IDS_service_no_data));
                    classificationNoDataView.setTipImage(R.drawable.ic_no_data);
                    classificationNoDataView.setVisibility(View.VISIBLE);
                    // 让列表从底部开始堆叠
                    LinearLayoutManager manager = (LinearLayoutManager) pullDownListView.getLayoutManager();
                    if (manager != null) {
                        manager.setStackFromEnd(true);
                        pullDownListView.setLayoutManager(manager);
                    }
                    break;
                case REFRESH:
                    fragmentRefresh();
                    break;
                case SERVER_ERROR:
                    networkErrorView.setNetworkErrorText(getResources().getString(R.string.IDS_server_error));
                    networkErrorView.setVisibility(View.VISIBLE);
                    break;
                case LOADING:
                    loadingView.setVisibility(View.VISIBLE);
                    break;
                case NETWORK_ERROR:
                default:
                    networkErrorView.setNetworkErrorText(
                        getResources().getString(R.string.no_available_network_prompt_toast));
                    networkErrorView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Every card is made visible first, then the case fall-through hides the extras: 2 hides cards
     * 3 to 6, 4 hides 5 and 6, 5 hides only 6. Any size other than 2 to 6 hides all cards and
     * shows the no-data tip, including 1, so a single bound card is not shown.
     */
    private void refreshHotSupportView(int hotServiceSize) {
        hotServiceNoDataView.setVisibility(View.GONE);
        resetHotSupportView();
        // 隐藏多余的热门服务卡片，数量不在2到6之间时显示无数据
        switch (hotServiceSize) {
            case 2:
                hotServiceView3.setVisibility(View.GONE);
            case 3:
                hotServiceView4.setVisibility(View.GONE);
            case 4:
                hotServiceView5.setVisibility(View.GONE);
            case 5:
                hotServiceView6.setVisibility(View.GONE);
                break;
            case 6:
                break;
            default:
                hotServiceView1.setVisibility(View.GONE);
                hotServiceView2.setVisibility(View.GONE);
                hotServiceView3.setVisibility(View.GONE);
                hotServiceView4.setVisibility(View.GONE);
                hotServiceView5.setVisibility(View.GONE);
                hotServiceView6.setVisibility(View.GONE);
                hotServiceNoDataView.hideBottomButton();
                hotServiceNoDataView.setTipText(getString(R.string.IDS_service_no_data));
                hotServiceNoDataView.setTipImage(R.drawable.ic_no_data);
                hotServiceNoDataView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Besides queuing the server-error layout, it marks the page for a full reload and clears
     * hot-refreshed so the hot cards are fetched again next time.
     */
    private void sendServerErrorMsg() {
        appSupportHandler.sendEmptyMessage(SERVER_ERROR);
        AppSupportRefreshManager.getInstance().setFirstInit(true);
        AppSupportRefreshManager.getInstance().setHotServiceRefreshed(false);
    }

    /**
     * Odd counts above 1 drop to the even number below, then the result is capped at 6: 0→0, 1→1,
     * 3→2, 5→4, 7→6, 9→8→6.
     */
    private int getProcessedHotServiceSize(int hotServiceSize) {
        int size = hotServiceSize;
        // 除1以外取偶数个卡片，最多6个
        if (size != 1 && size % 2 != 0) {
            size = size - 1;
        }
        return size >= 6 ? 6 : size;
    }

    /**
     * Size 6 binds all cards explicitly; 4 falls through to bind cards 4, 3, 2, 1, and 2 binds 2
     * and 1. Sizes 3 and 5, which getProcessedHotServiceSize never returns, bind nothing. The list
     * must hold at least hotServiceSize entries.
     */
    private void initHotServicesView(List<AppSupportInfo> hotServiceList, int hotServiceSize) {
        switch (hotServiceSize) {
            case 6:
                initHotServiceView(hotServiceList.get(5), hotServiceView6);
                initHotServiceView(hotServiceList.get(4), hotServiceView5);
                initHotServiceView(hotServiceList.get(3), hotServiceView4);
                initHotServiceView(hotServiceList.get(2), hotServiceView3);
                initHotServiceView(hotServiceList.get(1), hotServiceView2);
                initHotServiceView(hotServiceList.get(0), hotServiceView1);
                break;
            case 4:
                initHotServiceView(hotServiceList.get(3), hotServiceView4);
                initHotServiceView(hotServiceList.get(2), hotServiceView3);
            case 2:
                initHotServiceView(hotServiceList.get(1), hotServiceView2);
            case 1:
                initHotServiceView(hotServiceList.get(0), hotServiceView1);
            case 0:
            default:
                break;
        }
    }

    /**
     * The click handler skips clicks that CommonUtils rejects. For signed-in users it reports an
     * analytics event named from the name parsed with "EN", spaces made underscores, so "Crash
     * Service" gives "service_select_Crash_Service". It then opens the parsed document URL,
     * trimmed, in the web view with the parsed name as a fixed title; an empty URL only logs.
     */
    private void initHotServiceView(AppSupportInfo appSupportInfo, View hotView) {
        hotView.setOnClickListener(view -> {
            if (CommonUtils.isInvalidClick(view)) {
                return;
            }
            // 已登录账号且实名认证
            if (checkAccount()) {
                String reportParam = AppSupportInternationalParser.parse(appSupportInfo.getName(), "EN");
                String eventKey = "service_select_" + reportParam.replaceAll(" ", "_");
                AnalyticsManager.getInstance().reportClickEvent(eventKey, "Service");
            }
            String url = AppSupportInternationalParser.parse(appSupportInfo.getDocumentUrl());
            if (StringUtils2.isNullOrEmpty(url)) {
                AppLogger2.error(TAG, "support url is empty.");
                return;
            }
            SafeIntent intent = new SafeIntent(new Intent(getContext(), CommonWebViewActivity.class));
            intent.putExtra("TitleName", AppSupportInternationalParser.parse(appSupportInfo.getName()));
            intent.putExtra("TargetUrl", (url).trim());
            intent.putExtra("UseWebTitle", false);
            startActivity(intent);
        });
        TextView titleTextView = hotView.findViewById(R.id.card_title);
        TextView detailTextView = hotView.findViewById(R.id.card_content);
        ImageView iconImg = hotView.findViewById(R.id.card_img);
        Activity activity = getActivity();
        if (activity != null) {
            // Text and icon are set on the UI thread because callers reach this method from
            // request callbacks.
            activity.runOnUiThread(() -> {
                titleTextView.setText(AppSupportInternationalParser.parse(appSupportInfo.getName()));
                detailTextView.setText(AppSupportInternationalParser.parse(appSupportInfo.getShortDescription()));
                String iconUrl = appSupportInfo.getIconUrl();
                // A relative icon path is joined to the developer domain and a fixed path; an
                // empty path passes an empty string together with the default icon resource.
                String realIconUrl = StringUtils2.isNullOrEmpty(iconUrl) ? "" :
                    GrsManager.getInstance().getDeveloperDomain() + "/consumer/cn/service/josp/agc/" + iconUrl;
                ShortcutIconLoader.loadIcon(iconImg, realIconUrl, R.drawable.ic_default_service_icon);
            });
        }
    }

    /**
     * Restores every card first so each refresh starts from all six before refreshHotSupportView
     * hides the extras.
     */
    private void resetHotSupportView() {
        hotServiceView1.setVisibility(View.VISIBLE);
        hotServiceView2.setVisibility(View.VISIBLE);
        hotServiceView3.setVisibility(View.VISIBLE);
        hotServiceView4.setVisibility(View.VISIBLE);
        hotServiceView5.setVisibility(View.VISIBLE);
        hotServiceView6.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDoubleClick() {
        // Only begins the list's refresh animation; no request is sent from here.
        if (pullDownListView != null) {
            pullDownListView.beginPullRefresh();
        }
    }

    @Override
    public void onClickBack() {

    }

    /**
     * Type 0 returns the given list itself, otherwise a new list with entries of that
     * classification in their original order.
     */
    private List<AppSupportInfo> getClassificationList(int classificationType, List<AppSupportInfo> allServiceData) {
        List<AppSupportInfo> newServiceData = new ArrayList<AppSupportInfo>();
        if (classificationType == 0) {
            return allServiceData;
        }
        for (AppSupportInfo tempSupport : allServiceData) {
            if (tempSupport.getClassification() == classificationType) {
                newServiceData.add(tempSupport);
            }
        }
        return newServiceData;
    }

    /**
     * Reads the team user type of the stored user; a missing entry or a value of 0 yields 1.
     */
    private int getUserType() {
        int userType = 0;
        UserInfoEntity userInfoEntity = UserInfoTable.getInstance().get(LoginSharePreUtil.getInstance().getUserId());
        if (userInfoEntity != null) {
            userType = userInfoEntity.getTeamUserType();
        }
        return userType == 0 ? 1 : userType;
    }

    /**
     * Maps a tab button id to its classification number 1 to 9; the all-service tab and any
     * unknown id give 0, which getClassificationList treats as no filtering.
     */
    private int getClassificationType(int currentTabButton) {
        switch (currentTabButton) {
            case R.id.all_service:
                return 0;
            case R.id.build:
                return 1;
            case R.id.quality:
                return 2;
            case R.id.grow:
                return 3;
            case R.id.earn:
                return 4;
            case R.id.analytics:
                return 5;
            case R.id.huaweicloud:
                return 6;
            case R.id.tools:
                return 7;
            case R.id.distribute:
                return 8;
            case R.id.capability:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Returns a new list each time, empty for null or empty input, keeping only entries whose
     * document URL is non-empty after parsing, since a card or row without one has nothing to
     * open.
     */
    private List<AppSupportInfo> filterSupportData(List<AppSupportInfo> responseSupportData) {
        List<AppSupportInfo> newSupportData = new ArrayList<AppSupportInfo>();
        if (ListUtils2.isEmpty(responseSupportData)) {
            AppLogger2.warn(TAG, "responseSupportData is null.");
            return newSupportData;
        }
        for (AppSupportInfo tempSupport : responseSupportData) {
            // 过滤掉documentUrl为空的服务
            if (!(AppSupportInternationalParser.isEmpty(tempSupport.getDocumentUrl()))) {
                newSupportData.add(tempSupport);
            }
        }
        return newSupportData;
    }

    /**
     * Defaults to the anonymous request. For signed-in users it returns the full list request, and
     * on initial loads it also sends the hot-list request and marks hot-refreshed before that
     * request answers.
     */
    private BaseHttpRequest getSupportListRequest(boolean isFromNetwork) {
        AgcGetHttpRequest request = new AppAnonymousListRequest();
        if (checkAccount()) {
            if (!isFromNetwork) {
                refreshHotSupportData();
                AppSupportRefreshManager.getInstance().setHotServiceRefreshed(true);
            }
            request = new AppSupportListRequest();
        }
        return request;
    }

    /**
     * Unlike the anonymous path, every filtered entry of the hot response is used with no hotFlag
     * check, trimmed by getProcessedHotServiceSize. Null, unparsed and failed responses all go
     * through sendServerErrorMsg.
     */
    private void refreshHotSupportData() {
        HttpRequestSender.sendRequest(new AppHotSupportListRequest(getUserType(), getCountryCode()),
            (AgcHttpResponse response) -> {
                if (response == null) {
                    AppLogger2.warn(TAG, "AppHotSupportListRequest response is null.");
                    sendServerErrorMsg();
                    return;
                }
                if (response.isOk() && appSupportAdapter != null) {
                    AppSupportInfoListResponse supportInfoListResponse =
                        response.getHttpBean(AppSupportInfoListResponse.class);
                    if (supportInfoListResponse == null) {
                        AppLogger2.warn(TAG, "supportInfoListResponse is null.");
                        sendServerErrorMsg();
                        return;
                    }
                    List<AppSupportInfo> responseSupportData =
                        filterSupportData(supportInfoListResponse.getAppSupportInfoList());
                    // 初始化热门服务卡片数据
                    int hotListSize = getProcessedHotServiceSize(responseSupportData.size());
                    initHotServicesView(responseSupportData, hotListSize);
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> refreshHotSupportView(hotListSize));
                    }
                } else {
                    AppLogger2.warn(TAG, "refreshHotSupportData AppHotSupportListRequest server http failed");
                    sendServerErrorMsg();
                }
            });
    }

    /**
     * Falls back to "CN" when no country code is stored.
     */
    private String getCountryCode() {
        String countryCode =  LoginSharePreUtil.getInstance().getCountryCode();
        return StringUtils2.isNullOrEmpty(countryCode) ? "CN" : countryCode;
    }

    @Override
    public void onClickNotify() {
        // Offline, a toast is shown and the center is not opened.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.no_available_network_prompt_toast,
                Toast.LENGTH_SHORT).show2();
            return;
        }
        new InteractAgreementToSignHelper().enterInteractiveCenter();
    }

    /**
     * Status 1 shows the notify button with status false, 2 shows it with status true, and any
     * other value hides it. The null check matters because the observer is registered in onAttach,
     * before onCreateView creates the title bar.
     */
    @Override
    public void updateInteractStatus(int status) {
        AppLogger2.debug(TAG, "receive new status :" + status);
        if (customFragmentTitleBar == null) {
            AppLogger2.warn(TAG, "customFragmentTitleBar is null.");
            return;
        }
        if (status == 1) {
            customFragmentTitleBar.setNotifyViewVisibility(View.VISIBLE);
            customFragmentTitleBar.setNotifyViewStatus(false);
        } else if (status == 2) {
            customFragmentTitleBar.setNotifyViewVisibility(View.VISIBLE);
            customFragmentTitleBar.setNotifyViewStatus(true);
        } else {
            customFragmentTitleBar.setNotifyViewVisibility(View.GONE);
        }
    }
}
