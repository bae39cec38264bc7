/*
 * Drives a paged card list: it builds detail requests for a uri and tab, sends them
 * asynchronously, and turns successful responses into cards through the data parser and the card
 * data provider behind the pull-up list view. A first page can instead come from a cached callback
 * result or from a provider restored under cacheKey. After a first-page request it may preload
 * page 2, keeping results in preLoadCache by request id so the next load-more can replay them
 * instead of calling the network. Finished requests enter through dispatchCompleted, which routes
 * preload results to handlePreLoadResponse and all others to handleCachedResult, then to
 * onResponseSuccess or handleErrorResponse. Paging state (nextPageNum, loadFailed, autoLoadCount)
 * is shared by these paths, while lifecycle callbacks and a broadcast receiver manage receivers,
 * page-cache registration, video scanning and card refreshes.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;
import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.appgallery.foundation.service.common.protocol.AppListFragmentProtocol;
import com.huawei.appgallery.foundation.store.bean.detail.DetailRequest;
import com.huawei.appgallery.foundation.store.bean.detail.DetailResponse;
import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSSelector;
import com.huawei.appgallery.foundation.ui.css.CSSStyleSheet;
import com.huawei.appgallery.foundation.ui.css.CSSView;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.TabCardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.BaseListFragment;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.cardframe.widget.FilterDataLayout;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.widget.CardListAdapter;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.ShareBaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerBaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.widget.BounceViewPager;
import com.huawei.appgallery.foundation.ui.framework.widget.NetworkRemindBar;
import com.huawei.appgallery.foundation.ui.framework.widget.NodataWarnLayout;
import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;
import com.huawei.appgallery.foundation.ui.framework.widget.recyclerview.HeaderViewAdapter;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.framework.bean.operreport.OperReportRequest;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.video.VideoNetChangedEvent;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ActivityUtil;
import unnamed.BroadcastActions;
import unnamed.CardActions;
import unnamed.CardClickDispatcher;
import unnamed.CardClickRecorder;
import unnamed.CardDialogHelper;
import unnamed.CardListEventListener;
import unnamed.CardVideoManager;
import unnamed.ClickEvent;
import unnamed.ClickEventReporter;
import unnamed.ComponentLookup;
import unnamed.DisplayUtil2;
import unnamed.DrawableRes2;
import unnamed.EventReporter;
import unnamed.FirstPageLoadState;
import unnamed.FloatDialog;
import unnamed.HostConfig;
import unnamed.Launcher;
import unnamed.ListDataParser;
import unnamed.ListPageEventListener;
import unnamed.ListUtils;
import unnamed.ListViewRefresher;
import unnamed.LoadingHelper;
import unnamed.Logger2;
import unnamed.MenuRes;
import unnamed.NetworkUtils;
import unnamed.PageCacheCallback;
import unnamed.PageCacheHost;
import unnamed.PageCacheManager;
import unnamed.PageLoadMonitor;
import unnamed.PreLoadCache;
import unnamed.PullUpListManager;
import unnamed.ServerRequestSender;
import unnamed.ServiceConstants;
import unnamed.ServiceNameProvider;
import unnamed.SidConfig;
import unnamed.SpinnerViewFactory;
import unnamed.StringIds;
import unnamed.StringUtils;
import unnamed.StyleListener;
import unnamed.SubTabInfo;
import unnamed.TabFragmentOffer;
import unnamed.TitleModel;
import unnamed.ToastManager;
import unnamed.ViewCreateTracker;
import unnamed.WlacStatusHelper;

/**
 * List fragment driven by an AppListFragmentProtocol whose request supplies the AId, the
 * network-cache flag and the no-data text; it handles card clicks and list page events itself.
 */
public class AppListFragment<T extends AppListFragmentProtocol> extends BaseListFragment<T> implements CardListEventListener, ListPageEventListener {
    /**
     * Counts automatic next-page loads started by afterUpdateProvider for pages that came back
     * without layout data; canAutoLoadMore allows one only while it is below 3, and
     * onResponseSuccess resets it to 0 once a response is fully applied, so at most three run back
     * to back.
     */
    public int autoLoadCount;

    public BounceViewPager bounceViewPager;
    /**
     * Result rendered without a request; loadInitialData2 fills it from the tab data cache and
     * replays it whenever it is non-null.
     */
    public TaskFragment.CallbackResult cachedDetailResult;
    public ResponseListener responseListener = null;
    /**
     * Page number for the next request built in prepareRequestParams2; 1 means a first-page load.
     * It is reset to 1 by onCreate, retry, resetLoadState and resetOnFirstPage, and raised by
     * afterUpdateProvider to the answered page plus one.
     */
    public int nextPageNum = 1;
    /**
     * Passed to LoadingHelper only when no loading controller class is named in the arguments.
     */
    public boolean loadingEnabled = false;
    /**
     * Set on every onCreateView and cleared once the style sheet has been applied in onStart or
     * onResponseSuccess, so styling runs once per created view after data is ready.
     */
    public boolean needRefreshOnStart = false;

    /**
     * Set after a failed non-UPDATE_CACHE response and cleared after a successful non-cache
     * response; updateLoadingState uses it to start another load when a view is created with no
     * data.
     */
    public boolean loadFailed = false;

    /**
     * Host activity when it implements PageCacheHost; a non-null value is one of the conditions
     * for both registering and unregistering this uri with PageCacheManager.
     */
    public PageCacheHost pageCacheListener;
    /**
     * Holds the first-page send time while PageLoadMonitor watches this uri; onResponseSuccess
     * turns it into elapsed milliseconds before reportLoadTime, e.g. sent at 1000 and answered at
     * 1350 gives 350.
     */
    public long requestStartTime = 0;
    /**
     * Per-fragment map from request id to a preload result; a null entry marks a preload still in
     * flight, and the waiting id names a load-more that must run when that preload ends.
     */
    public PreLoadCache preLoadCache;

    /**
     * One receiver instance registered on two channels, the activity and LocalBroadcastManager,
     * with the same filter.
     */
    public BroadcastReceiver broadcastReceiver = null;

    /**
     * Latched from the request's network-cache flag in loadInitialData2; set to true on column
     * selection and to false on unselection, which lets the next loadInitialData2 read the flag
     * again.
     */
    public boolean cacheRequested = false;

    public VideoNetChangedEvent videoNetEvent;
    /**
     * Last RecyclerView scroll state, forwarded to CardVideoManager on every scroll change.
     */
    public int scrollState = 0;
    /**
     * Read from HostConfig in onCreateView and kept so onDestroyView unregisters under the same
     * condition it registered with.
     */
    public boolean isPreloadEnabled = true;
    /**
     * Observed per view lifecycle by ListRefreshObserver, which acts only on true. The value stays
     * true after notifyRefresh, so an observer attached by a later onCreateView also receives true
     * once; setValue must be called on the main thread.
     */
    public MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>(false);
    /**
     * Main-looper handler that delivers replayed preload results through CachedResRunnable.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void initDataParser() {
        Options = new ListDataParser();
    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();

        initVideoNetListener();

        this.broadcastReceiver = new FragmentBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter(BroadcastActions.getCardRefreshAction());
        intentFilter.addAction(CardActions.CLOSE_CARD_ACTION);
        intentFilter.addAction("cardlist_show_toast_action");
        intentFilter.addAction(CardActions.SELECT_TAB_ACTION);
        intentFilter.addAction("com.huawei.appmarket.video.refresh.action");
        ActivityUtil.registerReceiverSafely(getActivity(), intentFilter, this.broadcastReceiver);
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).registerReceiver(this.broadcastReceiver, intentFilter);
    }

    @Override
    public void unregisterReceivers() {
        super.unregisterReceivers();
        ActivityUtil.unregisterReceiverSafely(getActivity(), this.broadcastReceiver);
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).unregisterReceiver(this.broadcastReceiver);

        if (this.videoNetEvent != null) {
            this.videoNetEvent.unregisterNetReceiver();
        }
    }

    /**
     * Hands the provider's style sheet to the style listener with this page type and style name;
     * does nothing when either the sheet or the listener is missing.
     */
    public void applyStyleSheet() {
        CSSStyleSheet cssStyleSheet = this.cardDataProvider.cssStyleSheet;
        if (cssStyleSheet == null) {
            return;
        }
        StyleListener listener = this.styleListener;
        if (listener != null) {
            listener.applyStyle(this.pageType, cssStyleSheet, this.styleName);
        }
    }

    /**
     * Called from initData. Without a protocol request it returns at once. Otherwise it may latch
     * the cache flag and publish true to cacheLiveData, then looks for a cached tab result; if one
     * exists, or an earlier one is still held, the page is rendered from it without a network
     * request.
     */
    public void loadInitialData2() {
        AppListFragmentProtocol protocol = (AppListFragmentProtocol) getProtocol();
        if (protocol != null) {
            if (protocol.getRequest() == null) {
                return;
            }

            // Read only while not latched, so a selected column does not publish the cache flag
            // again.
            if (!this.cacheRequested) {
                this.cacheRequested = protocol.getRequest().isSupportNetwrokCache();
                if (this.cacheRequested) {
                    this.cacheLiveData.setValue(Boolean.valueOf(this.cacheRequested));
                }
            }
            TaskFragment.CallbackResult callbackResult = getCachedTabData();
            if (callbackResult != null) {
                this.cachedDetailResult = callbackResult;
                Logger2.debug("AppListFragment", "initData, response is from tabDataCache: " + this.uri);
            }

            if (this.cachedDetailResult != null) {
                onCachedDataReady();
                TaskFragment.CallbackResult callbackResult2 = this.cachedDetailResult;
                BaseDetailRequest baseDetailRequest = (BaseDetailRequest) callbackResult2.request;
                DetailResponse detailResponse = (DetailResponse) callbackResult2.response;
                // Stamps the request's page onto the response so later isFirstPage checks on the
                // response see the page that was asked for.
                detailResponse.setPageNum(baseDetailRequest.getReqPageNum());
                updateFromCachedResponse(baseDetailRequest, detailResponse);
            }
        }
    }

    @Override
    public FloatDialog createLoadingController() {
        String string;
        FloatDialog floatDialog = null;
        Bundle arguments = getArguments();
        if (!(arguments == null || (string = arguments.getString("LOADING_CTL_NAME")) == null)) {
            try {
                floatDialog = (FloatDialog) Class.forName(string).newInstance();
            } catch (java.lang.InstantiationException e) {
                Logger2.error("AppListFragment", "InstantiationException: " + string + ", error: " + e.toString());
            } catch (IllegalAccessException e) {
                Logger2.error("AppListFragment", "IllegalAccessException: " + string + ", error: " + e.toString());
            } catch (ClassNotFoundException e) {
                Logger2.error("AppListFragment", "ClassNotFoundException: " + string + ", error: " + e.toString());
            }
        }
        return floatDialog == null ? new LoadingHelper(this.loadingEnabled) : floatDialog;
    }

    /**
     * Returns the protocol request's AId, or null without a protocol or request; every built
     * detail request copies this value.
     */
    public final String getRequestUri() {
        AppListFragmentProtocol protocol = (AppListFragmentProtocol) getProtocol();
        if (protocol == null || protocol.getRequest() == null) {
            return null;
        }

        return protocol.getRequest().getAId();
    }

    /**
     * "connectivity" is the ConnectivityManager service name; the active network info, which can
     * be null when offline, refreshes NetworkUtils' stored state.
     */
    public void checkNetworkInfo() {
        NetworkUtils.updateNetworkInfo(((ConnectivityManager) ApplicationWrapper.getInstance().getContext().getSystemService("connectivity")).getActiveNetworkInfo());
    }

    /**
     * Despite the name, true only when PageLoadMonitor watches this uri; it gates first-page load
     * timing, not the preload cache itself.
     */
    public final boolean isPreLoadCacheEnabled() {
        return PageLoadMonitor.getInstance().isMonitored(this.uri);
    }

    public boolean isHomePage() {
        return "homepage".equals(this.pageLevel);
    }

    /**
     * All four must hold: homepage page level, not a multi-tab page, the provider reports more
     * pages and the network is connected; it gates both the page-2 preload and replaying preloaded
     * pages.
     */
    public final boolean canPreloadSecondPage() {
        return isHomePage() && !isMultiTabPage() && this.cardDataProvider.isHasMore() && NetworkUtils.isNetworkConnected(getContext());
    }

    /**
     * With count 2 another auto load is allowed; with count 3 it is refused.
     */
    public final boolean canAutoLoadMore() {
        return this.autoLoadCount < 3;
    }

    /**
     * Runs on every view creation. Without data it sets up the no-data view, disables bounce until
     * handleCachedResult enables it again, and starts another load if the last one failed. With
     * data, an empty provider with no more pages makes loadingView visible (0 is View.VISIBLE) and
     * drops the footer, and the time is recorded for onResume's 2000 ms check.
     */
    public void updateLoadingState() {
        if (!isDataReady()) {
            setupNodataView(this.nodataWarnLayout);
            BounceViewPager bounceViewPager2 = this.bounceViewPager;
            if (bounceViewPager2 != null) {
                bounceViewPager2.setBounceEnable(false);
            }

            if (this.loadFailed) {
                onLoadingMore();
            }
        } else {
            if (needShowNoData() && this.cardDataProvider.getTotalItemCount() == 0 && !this.cardDataProvider.isHasMore()) {
                setViewVisibility(this.loadingView, 0);
                if (this.listView != null) {
                    this.listView.setNeedFootView(false);
                }
            }
            this.lastActiveTime = System.currentTimeMillis();
        }
    }

    /**
     * Only page type 1 puts its title on the activity.
     */
    public final void setActivityTitle() {
        if (this.pageType == 1) {
            getActivity().setTitle(this.title);
        }
    }

    /**
     * Sets nextPageNum to 2 and sends page 2 as a preload when canPreloadSecondPage allows;
     * otherwise it only logs.
     */
    public void preLoadSecondPage() {
        if (canPreloadSecondPage()) {
            this.nextPageNum = 2;
            DetailRequest buildDetailRequest = buildDetailRequest(this.uri, this.tabId, this.nextPageNum);
            buildDetailRequest.setAId(getRequestUri());
            preLoadData(buildDetailRequest, this.nextPageNum);
        } else {
            Logger2.debug("AppListFragment", "preLoadSecondPage, not meet preload conditions: " + this.uri);
        }
    }

    /**
     * Triggers ListRefreshObserver through refreshLiveData.
     */
    public void notifyRefresh() {
        this.refreshLiveData.setValue(true);
    }

    /**
     * Skipped without an activity, which leaves videoNetEvent null for onCreateView and
     * unregisterReceivers.
     */
    public final void initVideoNetListener() {
        if (getActivity() != null) {
            this.videoNetEvent = new VideoNetChangedEvent(getActivity());
            this.videoNetEvent.registerNetReceiver();
        }
    }

    /**
     * For page type 1 only, finds the CSS rule for styleName under the sheet's root rule and
     * renders it onto the list footer; any missing footer, provider, sheet, style name or rule
     * skips rendering.
     */
    public void renderFootView() {
        PullUpListView pullUpListView;
        if (this.pageType == 1 && (pullUpListView = this.listView) != null && pullUpListView.getFootView() != null && this.cardDataProvider != null && this.cardDataProvider.cssStyleSheet != null && this.styleName != null) {
            CSSRule rule = new CSSSelector(this.styleName).getRule(this.cardDataProvider.cssStyleSheet.getRootRule());
            if (rule != null) {
                CSSView.wrap(this.listView.getFootView(), rule).render();
            }
        }
    }

    @Override
    public void initTitle() {
        this.titleModel = new TitleModel();
        this.titleModel.setTitle(this.titleType);
        BaseTitleBean titleBean = SpinnerViewFactory.createTitleBean(this.titleType);
        if (titleBean != null) {
            titleBean.setDetailId(this.uri);
            titleBean.setPageLevel(this.pageLevel);
            titleBean.setStatKey(this.statKey);
            titleBean.setTabItems(this.tabItems);
            titleBean.setTitleIconType(this.titleIconType);
            if (!TextUtils.isEmpty(this.title)) {
                titleBean.setName(this.title);
            }
            if (titleBean instanceof ShareBaseTitleBean) {
                ((ShareBaseTitleBean) titleBean).setShareInfo(shareInfo);
            }

            if (titleBean instanceof SpinnerBaseTitleBean) {
                ((SpinnerBaseTitleBean) titleBean).setSpinnerInfo(this.spinnerInfo);
            }
            this.titleModel.setTitleBean(titleBean);
        }
    }

    /**
     * Reports event prefix plus "026" with requestStartTime, which by now holds the elapsed load
     * time. The error_code entry is always sent; time and status are added only inside the
     * service's own package, as the existing comment says.
     */
    public final void reportLoadTime() {
        String str = ServiceConstants.getEventPrefix().concat("026");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("error_code", "time_0002_" + this.requestStartTime);
        String packageName = ApplicationWrapper.getInstance().getContext().getPackageName();
        // the timing details are only attached when running inside the service's own package
        if (StringUtils.isEqual(ComponentLookup.lookup(ServiceNameProvider.class).getServiceName(), packageName)) {
            linkedHashMap.put("time", String.valueOf(this.requestStartTime));
            linkedHashMap.put("status", WlacStatusHelper.getWlacStatus2());
        }
        EventReporter.report(str, linkedHashMap);
    }

    /**
     * Hides the bar with a delay after a successful response; does nothing when the layout has no
     * bar.
     */
    public final void hideNetworkRemindBar() {
        NetworkRemindBar networkRemindBar2 = this.networkRemindBar;
        if (networkRemindBar2 != null) {
            networkRemindBar2.hideWithDelay();
        }
    }

    @Override
    public void initData() {
        super.initData();
        loadInitialData2();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof StyleListener) {
            setStyleListener((StyleListener) activity);
        }
        if (activity instanceof PageCacheHost) {
            setPageCacheListener((PageCacheHost) activity);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        this.nextPageNum = 1;
        this.loadFailed = false;

        this.preLoadCache = new PreLoadCache();

        if (this.dataProviderHost != null) {
            this.cardDataProvider = this.dataProviderHost.getProvider(this.cacheKey);
        }

        if (this.cardDataProvider == null) {

            this.cardDataProvider = createCardDataProvider(getActivity().getApplicationContext());
        } else {
            // Cached content is cleared and listeners told, so the page is requested again rather
            // than shown stale.
            if (this.cardDataProvider.fromCache) {

                this.cardDataProvider.clearCardChunks();
                this.cardDataProvider.notifyPageLoaded();
            } else {

                if (isMultiTabPage()) {
                    Logger2.debug("AppListFragment", "onCreate, isMultiTabPage, uri = " + this.uri);
                } else {
                    // E.g. MaxPage 3 gives nextPageNum 4; MaxPage 1 first preloads page 2, and
                    // nextPageNum ends at 2 either way.
                    int i = this.cardDataProvider.getExtraArgs().getInt("MaxPage");
                    if (isFirstPage(i)) {
                        preLoadSecondPage();
                    }
                    this.nextPageNum = i + 1;
                }
                setDataReady(true);
                onRestoreDataReady();
            }
            Logger2.info("AppListFragment", "OnCreate, restore CardDataProvider success from cache, nextPageNum:" + this.nextPageNum);
        }

        // Pages with sub tabs are marked ready whether or not the provider was restored.
        if (hasSubTab()) {
            setDataReady(true);
            Logger2.debug("AppListFragment", "onCreate, hasSubTab, dataReady, uri = " + this.uri);
        }
        super.onCreate(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MenuRes.app_detail, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        ViewCreateTracker.getInstance().onViewCreate();
        super.onCreateView(layoutInflater, viewGroup, bundle);
        updateLoadingState();
        onViewReady();
        renderFootView();
        if (this.videoNetEvent != null) {
            this.videoNetEvent.setParentView(this.listView);
        }

        if (isDataReady()) {
            CardVideoManager.getInstance().postScan(this.listView);
        }

        setScrollTopIntercept(this.pageType);

        this.needRefreshOnStart = true;
        checkNetworkInfo();

        setActivityTitle();

        // Re-read on each view creation; onDestroyView tests the same three conditions to
        // unregister.
        this.isPreloadEnabled = HostConfig.isPageCacheSupported();
        if (!TextUtils.isEmpty(this.uri) && this.pageCacheListener != null && this.isPreloadEnabled) {
            PageCacheManager.getInstance().register(this.uri, new PageCacheCallback() {
            });
        }

        if (this.listView != null) {
            // Posted so the header position is measured after layout, when the first child has its
            // real top.
            this.listView.post(new Runnable() {
                @Override
                public void run() {
                    if (AppListFragment.this.listView != null) {
                        AppListFragment.this.updateHeaderPosition(AppListFragment.this.listView.getFirstVisiblePosition());
                    }
                }
            });
        }
        // Bound to the view lifecycle owner, so the observer is dropped with the view and added
        // again on the next onCreateView.
        this.refreshLiveData.observe(getViewLifecycleOwner(), new ListRefreshObserver());
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (!TextUtils.isEmpty(this.uri) && this.pageCacheListener != null && this.isPreloadEnabled) {
            PageCacheManager.getInstance().unregister(this.uri);
        }
    }

    @Override
    public void onLoadingMore() {
        super.onLoadingMore();
        Logger2.debug("AppListFragment", "onLoadingMore, uri = " + this.uri);
        executeRequests();
    }

    @Override
    public void onLoadingRetry() {
        super.onLoadingRetry();
        Logger2.debug("AppListFragment", "applist，onLoadingRetry, uri = " + this.uri);
        if (this.listView != null) {
            this.listView.resetFooter();
        }
        this.nextPageNum = 1;
        executeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (this.listView != null) {
            PullUpListManager.getInstance().removeView(this.listView);
        }
        CardVideoManager.getInstance().reset();
        CardVideoManager.getInstance().pauseCurrentVideo();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.listView != null) {
            PullUpListManager.getInstance().addView(this.listView);
        }

        if (getActivity() != null) {
            CardVideoManager.getInstance().observeStateEvents(getActivity());
        }

        if (this.selected && !isMultiTabPage()) {
            CardVideoManager.getInstance().scanViewGroup(this.listView);
        }
        long j = this.lastActiveTime;
        if (j > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - j > 2000) {

                this.lastActiveTime = System.currentTimeMillis();

                if (!isDataReady() && this.loadingDialog != null && this.loadingDialog.isShowing()) {
                    Logger2.info("AppListFragment", "onResume again , will retryConnect()");
                    retryConnect();
                    return;
                }
                // new Handler() binds to the calling thread's looper, the main thread in onResume.
                new Handler().postDelayed(new NetworkRemindRunnable(), 1000);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isDataReady() && this.needRefreshOnStart) {
            applyStyleSheet();
            this.needRefreshOnStart = false;
        }
    }

    @Override
    public void resetLoadState() {
        this.loadFailed = false;
        this.nextPageNum = 1;
        super.resetLoadState();
    }

    /**
     * Builds the request for nextPageNum with its request key as id. If that id has an in-flight
     * preload, it records the id as waiting and returns, and handlePreLoadResponse loads it later.
     * Later pages go through loadPageData; page 1 records the start time when monitored, applies
     * cache id, spinner, filter and cache type, sends it and then tries to preload page 2.
     */
    public void prepareRequestParams2(TaskFragment taskFragment, List<BaseRequestBean> list) {
        if (this.listView != null) {
            // Cleared again in stopPullRefreshing when the response is handled.
            this.listView.setmPullRefreshing(true);
        }

        DetailRequest buildDetailRequest = buildDetailRequest(this.uri, this.tabId, this.nextPageNum);
        buildDetailRequest.setAId(getRequestUri());

        buildDetailRequest.setRequestId(buildDetailRequest.getRequestKey());
        String requestId = buildDetailRequest.getRequestId();
        // a preload for this page is still running: wait for it instead of sending a new request
        if (this.preLoadCache.isCachedNull(requestId)) {

            this.preLoadCache.setWaitingReqId(requestId);
            Logger2.debug("AppListFragment", "prepareRequestParams, preLoadCache cachedNull reqId = " + requestId);
            return;
        }

        if (this.nextPageNum > 1) {
            loadPageData(buildDetailRequest, requestId);
        } else {
            if (isPreLoadCacheEnabled()) {
                this.requestStartTime = System.currentTimeMillis();
            }
            this.cacheId = buildDetailRequest.getCacheId();
            buildDetailRequest.setCacheId(this.cacheId);
            buildDetailRequest.setSpinner(getSpinnerKey());
            buildDetailRequest.setDataFilterSwitch(FilterDataLayout.getCacheFilterString());
            setRequestTypeCache(buildDetailRequest);
            this.serverTask = ServerRequestSender.sendAsync(buildDetailRequest, new TaskFragment.ServerCallBackImpl(this));

            // Sent right after page 1, so both requests run together; on success nextPageNum
            // becomes 2.
            preLoadSecondPage();
        }
    }

    /**
     * Chooses the bar message from the resolved code and switches the list footer to its failed
     * state.
     */
    public void showErrorView(ResponseBean responseBean) {
        updateNetworkRemindBar(this.networkRemindBar, resolveResultCode(responseBean));
        PullUpListView pullUpListView = this.listView;
        if (pullUpListView != null) {
            pullUpListView.showLoadingFailed();
        }
    }

    /**
     * Applies a successful response and returns true only when it went through fully. It records
     * first-page timing for monitored network loads, copies title, return tab and stat key, then
     * stops early if the base class declines the response. Otherwise it parses into the provider,
     * marks data ready, handles an empty final list, stores the provider for reuse, may start an
     * auto load, notifies the listener, styles once and rescans videos.
     */
    public final boolean onResponseSuccess(BaseDetailRequest baseDetailRequest, DetailResponse<?> detailResponse) {
        Logger2.debug("AppListFragment", "onResponseSucc, reqId = " + baseDetailRequest.getRequestId());

        setLoadingState(0);
        // E.g. a monitored network page 1 sent at 1000 and answered at 1350 reports 350 and marks
        // the first page as loaded.
        if (detailResponse.getResponseType() != ResponseBean.ResponseType.FROM_CACHE && isPreLoadCacheEnabled() && baseDetailRequest.getReqPageNum() == 1) {
            this.requestStartTime = System.currentTimeMillis() - this.requestStartTime;
            reportLoadTime();
            FirstPageLoadState.getInstance().setLoaded(true);
        }
        this.title = detailResponse.getName();
        detailResponse.getCategoryName();

        this.returnTabId = detailResponse.getReturnTabId();

        if (!TextUtils.isEmpty(detailResponse.getStatKey())) {
            this.responseStatKey = detailResponse.getStatKey();
        }

        if (!needHandleResponse(isTabLayout(detailResponse))) {
            Logger2.debug("AppListFragment", "onResponseSucc not need handleResponse, uri: " + this.uri);
            return false;
        }

        updateNextPageNum(detailResponse);

        // Tells the provider whether this data came from cache and whether it is the first page.
        this.cardDataProvider.updateCacheState(detailResponse.getResponseType() == ResponseBean.ResponseType.FROM_CACHE, baseDetailRequest.getReqPageNum() == 1);

        if (this.listView != null) {
            // UPDATE_CACHE responses may not change the loading view.
            this.listView.setEnableChangeLoadingView(detailResponse.getResponseType() != ResponseBean.ResponseType.UPDATE_CACHE);
        }

        // True when a list view exists; it is passed to the parser and allows scrolling to the top
        // on page 1.
        boolean z = this.listView != null;

        updateListData(baseDetailRequest, detailResponse, z);
        onResponseDetail(baseDetailRequest, detailResponse);
        setDataReady(true);
        hideNetworkRemindBar();
        // Only non-cache responses clear the failure flag or can switch to the no-data view, so a
        // cached empty page does not show it.
        if (detailResponse.getResponseType() != ResponseBean.ResponseType.FROM_CACHE) {
            this.loadFailed = false;
            if (needShowNoData() && this.cardDataProvider.getTotalItemCount() == 0 && !this.cardDataProvider.isHasMore()) {
                showListView(false);
                Logger2.debug("AppListFragment", "show noDataView, uri = " + this.uri);

                return false;
            }
        }

        // Stores the provider so a recreated fragment can restore it in onCreate.
        if (this.dataProviderHost != null) {
            this.dataProviderHost.putProvider(this.cacheKey, this.cardDataProvider);
        }

        // False here means an auto load was started, so listener, style and video steps wait for
        // that response.
        if (!afterUpdateProvider(baseDetailRequest, detailResponse)) {
            return false;
        }
        this.autoLoadCount = 0;

        // Multi-tab pages already notified the listener in updateListData.
        if (!isMultiTabPage()) {
            notifyResponseListener(baseDetailRequest, detailResponse);
        }

        // Styles once per created view when onStart ran before data arrived.
        if (this.needRefreshOnStart) {
            applyStyleSheet();
            this.needRefreshOnStart = false;
        }
        CardVideoManager.getInstance().postScan(this.listView);
        return true;
    }

    /**
     * Despite the name, nextPageNum is not changed here; for a first-page response it updates tab
     * state and calls onTabDataReady for tab layouts. A null response is ignored.
     */
    public void updateNextPageNum(BaseDetailResponse<?> baseDetailResponse) {

        if (baseDetailResponse != null && isFirstPage(baseDetailResponse.getPageNum())) {
            updateTabState(isTabLayout(baseDetailResponse));
            if (isTabLayout(baseDetailResponse)) {
                onTabDataReady(baseDetailResponse);
            }
        }
    }

    /**
     * Only runs with a style listener, page type 1 and a first child. Any position other than 0
     * reports (1, -1); at position 0 the scrolled offset is minus the child's top, e.g. top -40
     * reports 40 with the child's height, and top 0 reports nothing.
     */
    public final void updateHeaderPosition(int i) {
        View childAt;
        if (this.styleListener != null && this.pageType == 1 && (childAt = this.listView.getChildAt(0)) != null) {
            if (i != 0) {
                this.styleListener.onSizeChanged(1, -1);
            } else {
                int i2 = -childAt.getTop();
                if (i2 != 0) {
                    this.styleListener.onSizeChanged(i2, childAt.getHeight());
                }
            }
        }
    }

    /**
     * Only page type 1 lets the list intercept scrolling at the top.
     */
    public void setScrollTopIntercept(int i) {
        PullUpListView pullUpListView;
        if (i == 1 && (pullUpListView = this.listView) != null) {
            pullUpListView.setInterceptScrollOnTop(true);
        }
    }

    public void setPageCacheListener(PageCacheHost pageCacheHost) {
        this.pageCacheListener = pageCacheHost;
    }

    @Override
    public void prepareRequestParams(TaskFragment taskFragment, List<BaseRequestBean> list) {
        onBeforeRequest();
        prepareRequestParams2(taskFragment, list);
    }

    @Override
    public void onColumnUnselected() {
        super.onColumnUnselected();
        this.cacheRequested = false;
        CardVideoManager.getInstance().reset();
    }

    @Override
    public void onColumnSelected(int i) {
        super.onColumnSelected(i);
        this.cacheRequested = true;

        ListViewRefresher.refresh(i == 0 && "homepage".equals(this.pageLevel) && isPrimaryColumn());
        CardVideoManager.getInstance().postScan(this.listView);
    }

    @Override
    public boolean dispatchCompleted(TaskFragment taskFragment, TaskFragment.CallbackResult callbackResult) {
        this.lastActiveTime = System.currentTimeMillis();

        RequestBean requestBean = callbackResult.request;
        ResponseBean responseBean = callbackResult.response;
        if (requestBean instanceof BaseDetailRequest && (responseBean instanceof BaseDetailResponse)) {

            BaseDetailRequest baseDetailRequest = (BaseDetailRequest) requestBean;
            BaseDetailResponse baseDetailResponse = (BaseDetailResponse) responseBean;
            if (baseDetailRequest.isPreLoad()) {
                handlePreLoadResponse(baseDetailRequest, baseDetailResponse);
            } else {
                handleCachedResult(callbackResult);
            }
        } else {
            Logger2.error("AppListFragment", "onCompleted, ClassCastException");
        }
        return false;
    }

    /**
     * Applies a cached response like a live one: title, return tab, stat key and tab state, list
     * shown, multi-tab listener notified. The provider is only filled when missing or empty, so
     * restored cards are not overwritten.
     */
    public void updateFromCachedResponse(BaseDetailRequest baseDetailRequest, DetailResponse<?> detailResponse) {
        String responseStatKey2;
        this.title = detailResponse.getName();

        this.returnTabId = detailResponse.getReturnTabId();

        if (!TextUtils.isEmpty(detailResponse.getStatKey())) {
            responseStatKey2 = detailResponse.getStatKey();
            this.responseStatKey = responseStatKey2;
        }
        updateTabState(isTabLayout(detailResponse));

        showListView(true);
        if (isMultiTabPage()) {
            notifyResponseListener(baseDetailRequest, detailResponse);
        }
        onResponseLoaded(detailResponse);

        updateProviderOnResponse(baseDetailRequest, detailResponse);
    }

    /**
     * The waiting id is cleared first, so a preload ending later does not load this page a second
     * time. With preloading allowed and a cached result for this id, it preloads the following
     * page and hands the cached result over 5 ms later; otherwise it sends the request. E.g. page
     * 2 cached starts the page 3 preload and then delivers page 2.
     */
    public final void loadPageData(BaseDetailRequest baseDetailRequest, String str) {

        this.preLoadCache.setWaitingReqId(null);

        if (canPreloadSecondPage() && this.preLoadCache.hasCachedResult(str)) {
            TaskFragment.CallbackResult callbackResult = this.preLoadCache.getCachedResult(str);
            preLoadData(baseDetailRequest, baseDetailRequest.getReqPageNum() + 1);
            Logger2.debug("AppListFragment", "loadPageData, postDelayed CachedResRunnable reqId = " + str);
            // Posting lets the cached result be handled after this call returns; the runnable
            // keeps only a weak reference to the fragment.
            this.mainHandler.postDelayed(new CachedResRunnable(this, callbackResult), 5L);
        } else {
            this.serverTask = ServerRequestSender.sendAsync(baseDetailRequest, new TaskFragment.ServerCallBackImpl(this));
        }
    }

    /**
     * Replaces the in-flight null entry with the result and clears the preload flag, so a replay
     * is handled as a normal response. On success, a load-more waiting for this id is rebuilt for
     * the same page and sent through loadPageData, which now finds the cached result. On failure
     * it only logs, and the failed result stays in the cache.
     */
    public final void handlePreLoadResponse(BaseDetailRequest baseDetailRequest, BaseDetailResponse baseDetailResponse) {
        DetailRequest buildDetailRequest;
        String requestId = baseDetailRequest.getRequestId();
        baseDetailRequest.setPreLoad(false);
        this.preLoadCache.put(requestId, new TaskFragment.CallbackResult(baseDetailRequest, baseDetailResponse));
        Logger2.debug("AppListFragment", "onHandlePreLoadRes, cache preLoad data reqId = " + requestId);
        if (isBothZero(baseDetailResponse.getResponseCode(), baseDetailResponse.getRtnCode())) {
            if (this.preLoadCache.isWaiting(requestId)) {
                Logger2.debug("AppListFragment", "onHandlePreLoadRes, load waitting pagedata reqId = " + requestId);
                buildDetailRequest = buildDetailRequest(this.uri, this.tabId, baseDetailRequest.getReqPageNum());
                buildDetailRequest.setPreLoad(false);
                buildDetailRequest.setAId(getRequestUri());
                loadPageData(buildDetailRequest, requestId);
                return;
            }
            return;
        }
        Logger2.debug("AppListFragment", "onHandlePreLoadRes, preLoad failed = " + requestId);
    }

    /**
     * The null entry marks this id as in flight, which prepareRequestParams2 tests with
     * isCachedNull; the request id comes from the key after the page is set, so each page gets its
     * own id.
     */
    public final void preLoadData(BaseDetailRequest baseDetailRequest, int i) {
        baseDetailRequest.setPreLoad(true);
        baseDetailRequest.setReqPageNum(i);

        baseDetailRequest.setRequestId(baseDetailRequest.getRequestKey());

        this.preLoadCache.put(baseDetailRequest.getRequestId(), null);
        this.serverTask = ServerRequestSender.sendAsync(baseDetailRequest, new TaskFragment.ServerCallBackImpl(this));
        Logger2.debug("AppListFragment", "preLoadData, preLoad reqId = " + baseDetailRequest.getRequestId());
    }

    /**
     * Handles every non-preload result, whether from the network or replayed from preLoadCache. It
     * ends pull refreshing, stamps the page number, then applies success only when both codes are
     * 0, and re-enables the bounce that updateLoadingState turned off.
     */
    public void handleCachedResult(TaskFragment.CallbackResult callbackResult) {
        stopPullRefreshing(callbackResult);
        BaseDetailRequest baseDetailRequest = (BaseDetailRequest) callbackResult.request;
        DetailResponse detailResponse = (DetailResponse) callbackResult.response;

        detailResponse.setPageNum(baseDetailRequest.getReqPageNum());
        if (isBothZero(detailResponse.getResponseCode(), detailResponse.getRtnCode())) {
            onResponseSuccess(baseDetailRequest, detailResponse);
        } else {
            handleErrorResponse(detailResponse.getResponseType(), detailResponse, this.networkRemindBar);
        }

        if (this.bounceViewPager != null) {
            this.bounceViewPager.setBounceEnable(true);
        }
    }

    /**
     * Called from onResponseSuccess after parsing and before data is marked ready.
     */
    public void onResponseDetail(BaseDetailRequest baseDetailRequest, BaseDetailResponse<?> baseDetailResponse) {
        // Subclasses take a first page's details here; only handleErrorResponse shows the error view.
    }


    /**
     * 4 is View.INVISIBLE; the list is hidden only when there are no cards, so cards already shown
     * stay visible after a failed load-more.
     */
    public void hideListOnError(ResponseBean responseBean) {
        if (this.cardDataProvider == null || this.cardDataProvider.getTotalItemCount() == 0) {
            setViewVisibility((View) this.listView, 4);
        }
    }

    /**
     * Every error clears preLoadCache, dropping both stored results and in-flight markers.
     * UPDATE_CACHE errors stop there; others set loadFailed, restart the timer, hide an empty
     * list, and pass the resolved code to the loading dialog, or show the error view when there is
     * no dialog.
     */
    public void handleErrorResponse(ResponseBean.ResponseType responseType, ResponseBean responseBean, NetworkRemindBar networkRemindBar2) {
        Logger2.warn("AppListFragment", "errorDeal, rtnType = " + responseBean.getResponseType() + ", responseCode = " + responseBean.getResponseCode() + ", rtnCode:" + responseBean.getRtnCode() + ", loadingCtl = " + this.loadingDialog);

        this.preLoadCache.clear();

        if (responseType != ResponseBean.ResponseType.UPDATE_CACHE) {
            this.loadFailed = true;
            this.requestStartTime = System.currentTimeMillis();
            hideListOnError(responseBean);
            if (this.loadingDialog != null) {
                this.loadingDialog.setOffset(resolveResultCode(responseBean));
            } else {
                showErrorView(responseBean);
            }
        }
    }

    /**
     * Ends the pull-refresh state that prepareRequestParams2 set; the result argument is not read
     * here.
     */
    public void stopPullRefreshing(TaskFragment.CallbackResult callbackResult) {
        PullUpListView pullUpListView = this.listView;
        if (pullUpListView != null) {
            pullUpListView.setmPullRefreshing(false);
        }
    }

    /**
     * For single-tab pages nextPageNum becomes the larger of itself and the answered page plus
     * one, e.g. 2 and page 3 give 4, while 5 and page 3 keep 5. A page without layout or layout
     * data then triggers an auto load (returning false) while allowed, or else hides the footer.
     * Multi-tab pages return true unchanged.
     */
    public boolean afterUpdateProvider(BaseDetailRequest baseDetailRequest, DetailResponse<?> detailResponse) {
        if (!isMultiTabPage()) {
            int i = 1 + baseDetailRequest.getReqPageNum();
            int i2 = this.nextPageNum;
            if (i > i2) {
                i2 = baseDetailRequest.getReqPageNum() + 1;
            }
            this.nextPageNum = i2;
            Logger2.info("AppListFragment", "onAfterUpdateProvider nextPageNum = " + this.nextPageNum);
            // an empty page while more data exists: load the next page right away, a limited number of times
            if (canAutoLoadMore() && this.cardDataProvider.isHasMore() && (ListUtils.isEmpty(detailResponse.getLayout()) || ListUtils.isEmpty(detailResponse.getLayoutData()))) {
                this.autoLoadCount++;
                executeRequests();
                Logger2.info("AppListFragment", "onAfterUpdateProvider autoLoadTimes = " + this.autoLoadCount);
                return false;
            }
            // Reached when auto loading is used up or no more pages exist; an empty page then
            // hides the footer.
            if (ListUtils.isEmpty(detailResponse.getLayout()) || ListUtils.isEmpty(detailResponse.getLayoutData())) {
                PullUpListView pullUpListView = this.listView;
                if (pullUpListView != null) {
                    pullUpListView.hideFooterView();
                }
            }
        }
        return true;
    }

    /**
     * Code 3 shows the no-network toast; any other code, including 0, shows the connect-failure
     * toast.
     */
    public void updateNetworkRemindBar(NetworkRemindBar networkRemindBar2, int i) {
        if (networkRemindBar2 != null) {
            if (3 == i) {
                networkRemindBar2.showNoNetworkToast();
            } else {
                networkRemindBar2.showConnectFailToast();
            }
        }
    }

    /**
     * Only a first-page request restarts paging and empties the provider before new cards are
     * parsed in.
     */
    public void resetOnFirstPage(BaseDetailRequest baseDetailRequest) {
        if (isFirstPage(baseDetailRequest.getReqPageNum())) {
            this.nextPageNum = 1;

            this.cardDataProvider.clearCardChunks();
            this.cardDataProvider.notifyPageLoaded();
        }
    }

    /**
     * Switches to every tab whose id matches, but only when the pager is not already on it and
     * both pager and sub-tab bar exist; with no tab items it returns at once.
     */
    public final void selectSubTab(String str) {
        if (this.tabItems == null) {
            return;
        }
        for (int i = 0; i < this.tabItems.size(); i++) {
            if (str.equals(this.tabItems.get(i).getTabId())) {
                HwViewPager pager = this.viewPager;
                if (pager != null && pager.getCurrentItem() != i && this.subTabBar != null) {
                    prepareSubTabSwitch();
                    this.subTabBar.setSubTabSelected(i);
                }
            }
        }
    }

    /**
     * Single-tab pages show the list, reset on page 1, tag the provider with the uri, parse the
     * response into it and scroll to the top on page 1 when a list exists. Multi-tab pages clear
     * preloads and pass the response to the listener instead, which is why onResponseSuccess skips
     * notifying them. A tab provider also keeps the first page's request and response.
     */
    public void updateListData(BaseDetailRequest baseDetailRequest, DetailResponse detailResponse, boolean z) {
        if (!isMultiTabPage()) {
            showListView(true);

            resetOnFirstPage(baseDetailRequest);

            this.cardDataProvider.setCacheTag(this.uri);

            this.Options.parse(this.cardDataProvider, baseDetailRequest, detailResponse, z);

            if (z && isFirstPage(baseDetailRequest.getReqPageNum())) {
                this.listView.scrollToTop();
                Logger2.debug("AppListFragment", "listView.setSelection(0), uri = " + this.uri);
            }
        } else {
            this.preLoadCache.clear();
            notifyResponseListener(baseDetailRequest, detailResponse);
        }

        if ((this.cardDataProvider instanceof TabCardDataProvider) && isFirstPage(baseDetailRequest.getReqPageNum())) {
            TabCardDataProvider tabCardDataProvider = (TabCardDataProvider) this.cardDataProvider;
            tabCardDataProvider.setCacheTag(this.uri);
            tabCardDataProvider.setDetailResponse(detailResponse);
            tabCardDataProvider.setRequestBean(baseDetailRequest);
        }
    }

    /**
     * Only the response reaches the listener; the request is not passed on.
     */
    public void notifyResponseListener(RequestBean requestBean, ResponseBean responseBean) {
        ResponseListener responseListener2 = this.responseListener;
        if (responseListener2 != null) {
            responseListener2.onResponse(responseBean);
        }
    }

    @Override
    public void onScrollStateChanged2(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged2(recyclerView, i);
        this.scrollState = i;
        if (i == 0) {
            CardVideoManager.getInstance().scanViewGroup(this.listView);
        }
    }

    @Override
    public void onScrollChanged(RecyclerView recyclerView, int i, int i2, int i3) {
        super.onScrollChanged(recyclerView, i, i2, i3);
        if (this.listView == null) {
            Logger2.warn("AppListFragment", "onScroll, listView == null");
            return;
        }
        this.listView.setVerticalScrollBarEnabled(true);
        updateHeaderPosition(i);
        CardVideoManager.getInstance().onScrollStateChanged(this.scrollState);
    }

    @Override
    public void onClick(int i, SubTabInfo subTabInfo) {
        CardBean cardBean = subTabInfo.getCardBean();
        FragmentActivity activity = getActivity();
        if (cardBean instanceof BaseDistCardBean) {
            BaseDistCardBean baseDistCardBean = (BaseDistCardBean) cardBean;
            if (baseDistCardBean.getCtype() == 12) {
                showNoApkDialog(activity, baseDistCardBean);
                ClickEventReporter.report(activity, new ClickEvent.Builder(baseDistCardBean).build());
                reportCardClick((BaseCardBean) baseDistCardBean);
                return;
            } else if (baseDistCardBean.getCtype() == 14) {
                ClickEvent clickEvent = new ClickEvent.Builder(baseDistCardBean).build();

                ClickEventReporter.report(ApplicationWrapper.getInstance().getContext(), clickEvent);
            }
        }
        if (!handleSpecialCard(activity, i, cardBean)) {
            if (i == 0 || 9 == i) {
                if (cardBean instanceof BaseDistCardBean) {
                    BaseDistCardBean baseDistCardBean2 = (BaseDistCardBean) cardBean;
                    if (baseDistCardBean2.getDetailId_() == null && baseDistCardBean2.getIntentInfo() == null) {
                        Logger2.debug("AppListFragment", "onClick, detailId = " + baseDistCardBean2.getDetailId_());
                        return;
                    }
                }
                if (cardBean instanceof BaseCardBean) {
                    BaseCardBean baseCardBean = (BaseCardBean) cardBean;
                    if (baseCardBean.getDetailId_() != null && !CardClickDispatcher.getInstance().dispatch(activity, baseCardBean, i)) {
                        openAppDetail(baseCardBean);
                    }
                    reportCardClick(baseCardBean);
                    return;
                }
                Logger2.error("AppListFragment", "onClick, bean instanceof BaseCardBean is false.");
            }
        }
    }

    /**
     * Without a context it only logs.
     */
    public void showNoApkDialog(Context context, BaseDistCardBean baseDistCardBean) {
        if (context != null) {
            ComponentLookup.lookup(CardDialogHelper.class).show(context, baseDistCardBean);
            return;
        }
        Logger2.info("AppListFragment", "context is null, can not show noApk warning dialog");
    }

    /**
     * True only for i 0 and a base card with a dialog detail url; it then shows the mini detail
     * dialog, reports and records the click, and onClick stops.
     */
    public final boolean handleSpecialCard(Context context, int i, CardBean cardBean) {
        if (i != 0 || !(cardBean instanceof BaseCardBean)) {
            return false;
        }
        BaseCardBean baseCardBean = (BaseCardBean) cardBean;
        if (!baseCardBean.isDialogDetailUrl()) {
            return false;
        }
        showMiniDetailDialog(context, baseCardBean);

        ClickEventReporter.report(context, new ClickEvent.Builder(baseCardBean).build());
        reportCardClick(baseCardBean);
        return true;
    }

    /**
     * Uses the service type of the activity behind the list's context, or the default when there
     * is no list.
     */
    public final void reportCardClick(BaseCardBean baseCardBean) {
        int sid = SidConfig.getDefaultServiceType();
        PullUpListView pullUpListView = this.listView;
        if (pullUpListView != null) {
            sid = DisplayUtil2.getServiceType(ActivityUtil.getActivity(pullUpListView.getContext()));
        }
        CardClickRecorder.getInstance().record(sid, baseCardBean);
    }

    /**
     * Uses the same dialog helper as showNoApkDialog; without a context it only logs.
     */
    public void showMiniDetailDialog(Context context, @NonNull BaseCardBean baseCardBean) {
        if (context != null) {
            ComponentLookup.lookup(CardDialogHelper.class).show(context, baseCardBean);
            return;
        }
        Logger2.info("AppListFragment", "context is null, can not show mini detail dialog");
    }

    /**
     * Opens the detail screen for the card's detail id and package through the launcher under
     * "appdetail.activity".
     */
    public void openAppDetail(BaseCardBean baseCardBean) {
        AppDetailActivityProtocol appDetailActivityProtocol = new AppDetailActivityProtocol();
        AppDetailActivityProtocol.Request request = new AppDetailActivityProtocol.Request();
        request.setUri(baseCardBean.getDetailId_());
        request.setPkgName(baseCardBean.getPackage());
        appDetailActivityProtocol.setRequest(request);
        TabFragmentOffer tabFragmentOffer = new TabFragmentOffer("appdetail.activity", appDetailActivityProtocol);
        Launcher.getInstance().startActivity(getActivity(), tabFragmentOffer);
    }

    /**
     * The service type comes from the current activity; spinner key and filter string are applied
     * to every request built here.
     */
    public DetailRequest buildDetailRequest(String str, String str2, int i) {
        DetailRequest newTabDetailRequest = DetailRequest.newTabDetailRequest(str, str2, i, DisplayUtil2.getServiceType(getActivity()));
        newTabDetailRequest.setSpinner(getSpinnerKey());
        newTabDetailRequest.setDataFilterSwitch(FilterDataLayout.getCacheFilterString());
        return newTabDetailRequest;
    }

    /**
     * Only first pages, and only when needRequestCache is set, ask for the cached copy.
     */
    public void setRequestTypeCache(DetailRequest detailRequest) {
        if (this.needRequestCache && isFirstPage(detailRequest.getReqPageNum())) {
            detailRequest.setRequestType(RequestBean.RequestType.REQUEST_CACHE);
            Logger2.debug("AppListFragment", "setRequestType REQUEST_CACHE, uri = " + this.uri);
        }
    }


    /**
     * A non-zero response code is returned as is; code 0 with a non-zero return code becomes 1.
     * E.g. (0,0) gives 0, (0,5) gives 1, (3,x) gives 3.
     */
    public int resolveResultCode(ResponseBean responseBean) {
        int responseCode = responseBean.getResponseCode();
        if (responseCode != 0 || responseBean.getRtnCode() == 0) {
            return responseCode;
        }
        return 1;
    }

    @Override
    public void reportOperation(String str) {
        ServerRequestSender.send(OperReportRequest.newInstance("1", str, DisplayUtil2.getServiceType(getActivity())), null);
    }

    @Override
    public void setupNodataView(NodataWarnLayout nodataWarnLayout) {
        String warnText = (getProtocol() == null || ((AppListFragmentProtocol) getProtocol()).getRequest() == null) ? null : ((AppListFragmentProtocol) getProtocol()).getRequest().getNoDataText();
        if (nodataWarnLayout != null) {
            nodataWarnLayout.setWarnImage(DrawableRes2.no_search_result);
            if (!StringUtils.isBlank(warnText)) {
                nodataWarnLayout.setWarnTextOne(warnText);
            } else {
                nodataWarnLayout.setWarnTextOne(StringIds.nodata_str);
            }
            nodataWarnLayout.setViewVisibility(NodataWarnLayout.WarnViewId.WARN_BTN, 8);
            nodataWarnLayout.setViewVisibility(NodataWarnLayout.WarnViewId.WARN_TEXTTWO, 8);
        }
    }

    /**
     * With no provider, a new one is parsed and adopted only if it ends up non-empty, then stored
     * for reuse. An existing empty provider is parsed into; a non-empty one is left untouched.
     */
    public void updateProviderOnResponse(BaseDetailRequest baseDetailRequest, DetailResponse<?> detailResponse) {
        if (this.cardDataProvider == null) {
            CardDataProvider provider = createCardDataProvider(ApplicationWrapper.getInstance().getContext());
            provider.setCacheTag(this.uri);
            this.Options.parse(provider, baseDetailRequest, detailResponse, false);
            if (!provider.isEmpty()) {
                this.cardDataProvider = provider;
                if (this.dataProviderHost != null) {
                    this.dataProviderHost.putProvider(this.cacheKey, provider);
                }
            }
        } else if (this.cardDataProvider.isEmpty()) {
            this.Options.parse(this.cardDataProvider, baseDetailRequest, detailResponse, true);
        }
    }

    /**
     * Hook run before each request is built; empty here.
     */
    public void onBeforeRequest() {
    }

    /**
     * Success check used for both preload and normal results: both codes must be 0.
     */
    public boolean isBothZero(int i, int i2) {
        return i == 0 && i2 == 0;
    }

    /**
     * Hook run after a card refresh from the observer or a broadcast.
     */
    public void onCardsRefreshed() {
    }

    /**
     * Hook run in onCreateView after the loading state is set.
     */
    public void onViewReady() {
    }

    @Override
    public boolean isFirstPage(int i) {
        return i == 1;
    }

    /**
     * Delivers a preloaded result after a short delay without keeping the fragment alive; if the
     * fragment is collected first, the result is dropped.
     */
    public static class CachedResRunnable implements Runnable {
        public WeakReference<AppListFragment> fragmentRef;
        public TaskFragment.CallbackResult cachedResult;

        public CachedResRunnable(AppListFragment appListFragment, TaskFragment.CallbackResult callbackResult) {
            this.fragmentRef = new WeakReference<>(appListFragment);
            this.cachedResult = callbackResult;
        }

        @Override
        public void run() {
            AppListFragment appListFragment;
            if (this.fragmentRef != null && this.cachedResult != null && (appListFragment = this.fragmentRef.get()) != null) {
                Logger2.info("AppListFragment", "CachedResRunnable onResponse");
                appListFragment.handleCachedResult(this.cachedResult);
            }
        }
    }

    /**
     * Runs 1000 ms after a late onResume and asks the network bar to retry only if it is showing.
     */
    public class NetworkRemindRunnable implements Runnable {
        public NetworkRemindRunnable() {
        }

        @Override
        public void run() {
            if (AppListFragment.this.networkRemindBar != null) {
                AppListFragment.this.networkRemindBar.retryIfShown();
            }
        }
    }

    /**
     * Unwraps a header adapter to reach the card adapter, updates its current page only when it
     * has items, and calls onCardsRefreshed for any true value.
     */
    public class ListRefreshObserver implements Observer<Boolean> {
        public ListRefreshObserver() {
        }

        @Override
        public void onChanged(Boolean bool) {
            CardListAdapter cardListAdapter;
            if (bool != null && bool.booleanValue() && AppListFragment.this.listView != null) {
                if (AppListFragment.this.listView.getAdapter() instanceof HeaderViewAdapter) {
                    cardListAdapter = (CardListAdapter) ((HeaderViewAdapter) AppListFragment.this.listView.getAdapter()).getWrappedAdapter();
                } else {
                    cardListAdapter = (CardListAdapter) AppListFragment.this.listView.getAdapter();
                }

                if (cardListAdapter != null && cardListAdapter.getItemCount() > 0) {
                    cardListAdapter.updateCurrentPage();
                }
                AppListFragment.this.onCardsRefreshed();
            }
        }
    }

    /**
     * Holds the fragment weakly, so being registered does not keep a destroyed fragment alive;
     * messages arriving after collection are ignored.
     */
    public static class FragmentBroadcastReceiver extends SafeBroadcastReceiver {
        public WeakReference<AppListFragment> fragmentRef;

        public FragmentBroadcastReceiver(AppListFragment appListFragment) {
            this.fragmentRef = new WeakReference<>(appListFragment);
        }

        /**
         * Redraws the current cards and calls the subclass hook.
         */
        public final void notifyFragmentRefresh(AppListFragment appListFragment) {
            appListFragment.notifyRefresh();
            appListFragment.onCardsRefreshed();
        }

        /**
         * Visibility 0 is View.VISIBLE; only a shown, selected, single-tab page rescans its
         * videos.
         */
        public final void refreshVideoIfVisible(AppListFragment appListFragment) {
            if (appListFragment.getVisibility() == 0 && appListFragment.selected && !appListFragment.isMultiTabPage()) {
                CardVideoManager.getInstance().scanViewGroup(appListFragment.listView);
            }
        }

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            AppListFragment appListFragment = this.fragmentRef.get();
            if (action == null || action.isEmpty() || appListFragment == null) {
                return;
            }
            if (BroadcastActions.getCardRefreshAction().equals(action)) {
                notifyFragmentRefresh(appListFragment);
            } else if ("com.huawei.appmarket.video.refresh.action".equals(action)) {
                refreshVideoIfVisible(appListFragment);
            } else if ("cardlist_show_toast_action".equals(action)) {
                String stringExtra = intent.getStringExtra("toast_tips");
                if (!TextUtils.isEmpty(stringExtra) && appListFragment.selected && appListFragment.resumed) {
                    ToastManager.cancel2();
                    ToastManager.makeTextNoContext(stringExtra, 0).show2();
                } else {
                    Logger2.info("AppListFragment", "onReceive, tips: " + stringExtra + ", isSelected = " + appListFragment.selected + ", isOnResumed = " + appListFragment.resumed);
                }
            } else if (CardActions.CLOSE_CARD_ACTION.equals(action)) {
                appListFragment.cardDataProvider.findCardBean(intent.getStringExtra("close_card_id"));

                // The close action ends with a refresh so the shown cards are redrawn.
                notifyFragmentRefresh(appListFragment);
            } else if (CardActions.SELECT_TAB_ACTION.equals(action)) {
                String stringExtra2 = intent.getStringExtra("TAB_ID_ACTION_PARAM");
                if (stringExtra2 != null) {
                    appListFragment.selectSubTab(stringExtra2);
                }
            }
        }
    }

    /**
     * Gets the single-tab response after it is fully applied, and every multi-tab or cached
     * multi-tab response.
     */
    public interface ResponseListener {
        void onResponse(ResponseBean responseBean);
    }
}
