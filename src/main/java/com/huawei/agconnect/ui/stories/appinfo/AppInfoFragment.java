/*
 * Shows the signed-in user's apps as a paged pull-down list, with interaction-center records in
 * the same adapter. initData checks agreement signing, network and account, then starts two
 * requests. Their callbacks fill staging lists and post status codes to appInfoHandler. Those
 * codes are the same values refreshLayout switches on: each case hides every view, then copies
 * staged data into the shown lists or shows one tip or error view. Paging compares
 * versionBeanList.size() with the server total in appMaxCount. The fragment also observes
 * interaction status so it can show or hide the title bar's notify view.
 */
package com.huawei.agconnect.ui.stories.appinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.agconnect.main.agreement.AgreementSignStatus;
import com.huawei.agconnect.main.agreement.AgreementToSignServer;
import com.huawei.agconnect.main.cloud.request.AppListRequest;
import com.huawei.agconnect.main.cloud.request.EffectiveRecordsRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.AppAbsInfo;
import com.huawei.agconnect.main.cloud.serverbean.AppListResponseBean;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveRecord;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.EffectiveRecordsResponseBean;
import com.huawei.agconnect.main.cloud.serverbean.interactcenter.InteractInfo;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.settings.SettingManager;
import com.huawei.agconnect.main.utils.SpanLinkHelper;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.stories.TabBaseFragment;
import com.huawei.agconnect.ui.stories.interactcenter.InteractAgreementToSignHelper;
import com.huawei.agconnect.ui.stories.interactcenter.InteractStatusObserver;
import com.huawei.agconnect.ui.stories.search.SearchActivity;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.agconnect.ui.view.GeneralTipView;
import com.huawei.agconnect.ui.view.NetworkErrorView;
import com.huawei.appmarket.service.infoflow.view.widget.PullDownListView;
import com.huawei.appmarket.service.infoflow.view.widget.TopTipsView;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger2;
import unnamed.NetworkUtil;
import unnamed.ToastManager;
import unnamed.HttpRequestSender;
import unnamed.ListUtils2;

/**
 * app list
 */
public class AppInfoFragment extends TabBaseFragment
        implements CustomFragmentTitleBar.TitleBarClickCallback, InteractStatusObserver {
    /**
     * Page size used by both the first-page request and every loadMoreData request.
     */
    public static final int MAX_PER_PAGE = 10;

    public static final String TAG = "AppInfoFragment";

    public PullDownListView pullDownListView;

    public NetworkErrorView networkErrorView;

    /**
     * App rows shown by the list; the same list object is handed to AppInfoAdapter in initView and
     * then changed only in place with clear and addAll.
     */
    public List<AppAbsInfo> versionBeanList = new ArrayList<>();

    /**
     * Staging list filled by the first-page callback; its rows reach versionBeanList only when
     * status 1 is handled in refreshVersionInfo.
     */
    public List<AppAbsInfo> tempVersionBeanList = new ArrayList<>();

    /**
     * Interaction rows given to the adapter next to the app rows; refilled from
     * tempInteractInfoBeanList in refreshInteractInfo.
     */
    public final List<InteractInfo> interactInfoBeanList = new ArrayList<>();

    /**
     * Staging list for records fetched by initEffectiveRecords; every failure path clears it so
     * that handling status 12 empties the shown interaction rows.
     */
    public final List<InteractInfo> tempInteractInfoBeanList = new ArrayList<>();

    public AppInfoAdapter appInfoAdapter;

    public CustomFragmentTitleBar fragmentTitleBar;

    public LinearLayout appInfoListSearch;

    public TopTipsView topTipsView;

    public GeneralTipView generalTipView;

    /**
     * Total app count reported with the first page. If the total is 23, the first page gives 10 <
     * 23, so more is offered; after two more pages 30 >= 23, so the footer stops. Error states
     * reset it to 0.
     */
    public int appMaxCount = 0;

    /**
     * Set only at the end of onCreateView; until then initData retries every 500 ms, and
     * cantRefresh drops every refreshLayout call.
     */
    public boolean hasInitView = false;

    public AgreementToSignServer agreementToSignServer;

    /**
     * Read by ScrollLayoutManager. Status 5 (loading) sets it to false, which blocks vertical
     * scrolling; resetViewStatus and fragmentRefresh set it back to true.
     */
    public boolean isScrollEnabled = true;

    public AgreementToSignServer.AgreementToSignCallback agreementToSignCallback
            = new AgreementToSignServer.AgreementToSignCallback() {
        @Override
        public void toSign() {
            tempInteractInfoBeanList.clear();
            appInfoHandler.sendEmptyMessage(12);

            appInfoHandler.sendEmptyMessage(11);
        }

        @Override
        public void loadData(int state) {
            initData();
        }
    };

    public TabBaseFragment.TabHandler appInfoHandler = new TabBaseFragment.TabHandler(this);

    private boolean cantRefresh() {
        // No view, no adapter or a detached fragment means there is nothing to update;
        // refreshLayout returns without touching any view.
        return !hasInitView || appInfoAdapter == null || !isAdded();
    }

    /**
     * Re-enables the pull-down header only when either list has rows. An empty result keeps the
     * state that refreshListErrorStatus set, so a loading placeholder cannot be dragged. The
     * footer's has-more flag then follows the appMaxCount comparison.
     */
    private void fragmentRefresh() {
        if (!(versionBeanList.isEmpty() && interactInfoBeanList.isEmpty())) {
            pullDownListView.setNeedHeaderView(true);
            pullDownListView.setSupportDownRefresh(true);
            isScrollEnabled = true;
        }
        appInfoAdapter.notifyDataSetChanged();
        if (versionBeanList.size() >= appMaxCount) {
            pullDownListView.W();
            appInfoAdapter.setHasMore(false);
        } else {
            pullDownListView.l0();
            appInfoAdapter.setHasMore(true);
        }
        pullDownListView.setVisibility(View.VISIBLE);
        pullDownListView.T();
        pullDownListView.setmPullRefreshing(false);
    }

    /**
     * Used after a later page is appended; it can only turn has-more off, never back on.
     */
    private void fragmentRefreshMore() {
        appInfoAdapter.notifyDataSetChanged();
        pullDownListView.L();
        pullDownListView.setVisibility(View.VISIBLE);
        if (versionBeanList.size() >= appMaxCount) {
            pullDownListView.W();
            appInfoAdapter.setHasMore(false);
        }
    }

    /**
     * Requests the interaction records only while the notify view is shown, which requires login,
     * real-name auth and registration in China. Otherwise the shown interaction rows are left as
     * they are.
     */
    private void initEffectiveRecords() {
        if (!isNotifyViewVisible()) {
            return;
        }

        EffectiveRecordsRequest request = EffectiveRecordsRequest.newInstance(true);
        // No request could be built, so nothing is posted and the shown records stay unchanged.
        if (request == null) {
            return;
        }
        HttpRequestSender.send(request, (AgcHttpResponse response) -> {
            if (response == null || !response.isOk()) {
                AppLogger2.error(TAG, "get response failed.");
                tempInteractInfoBeanList.clear();
                appInfoHandler.sendEmptyMessage(12);
                return;
            }
            EffectiveRecordsResponseBean bean = response.getHttpBean(EffectiveRecordsResponseBean.class);
            if (bean == null) {
                AppLogger2.error(TAG, "get initEffectiveRecords response is null.");
                tempInteractInfoBeanList.clear();
                appInfoHandler.sendEmptyMessage(12);
                return;
            }
            List<EffectiveRecord> effectiveRecordList = bean.getRecordList();
            // Clear and refill happen as one step under the list's own lock. Posting 12 afterwards
            // copies the result into the shown list.
            synchronized (tempInteractInfoBeanList) {
                tempInteractInfoBeanList.clear();
                tempInteractInfoBeanList.addAll(InteractInfoManager.getInstance().generateInteractList(effectiveRecordList));
            }
            appInfoHandler.sendEmptyMessage(12);
        });
    }

    private void initSocalTitleBar(View view) {
        fragmentTitleBar = view.findViewById(R.id.cloud_album_title);
        fragmentTitleBar.setRightButtonVisibility(View.GONE);
        Context context = getContext();
        if (context != null) {
            fragmentTitleBar.setTitleTextSize(24.0f);
            fragmentTitleBar.setTitleText(context.getString(R.string.IDS_tab_app_info));
            fragmentTitleBar.setTitleTextColor(context.getResources().getColor(R.color.emui_color_text_primary));
            fragmentTitleBar.setTitleBarClickCallback(this);
        }
    }

    private void initView(View view) {
        topTipsView = view.findViewById(R.id.app_info_top_tipsview);
        generalTipView = view.findViewById(R.id.app_info_list_general_tip);
        generalTipView.getBottomButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is 104 when showNotLogin set up the button; for 102 only a log line is
                // written. Both paths then switch MainActivity to tab 3.
                int id = (int) view.getTag();
                if (id == 102) {
                    AppLogger2.debug(TAG, "click real-name auth button.");
                } else if (id == 104) {
                    AppLogger2.debug(TAG, "click login button.");
                }
                if (!(getActivity() instanceof MainActivity)) {
                    return;
                }
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.setTab(3);
                }
            }
        });
        networkErrorView = (NetworkErrorView) view.findViewById(R.id.app_info_list_network);
        pullDownListView = (PullDownListView) view.findViewById(R.id.pull_list_view);
        appInfoAdapter = new AppInfoAdapter(this, interactInfoBeanList, versionBeanList);
        pullDownListView.setAdapter(appInfoAdapter);
        pullDownListView.setVerticalScrollBarEnabled(false);
        pullDownListView.setmPullRefreshing(false);
        pullDownListView.setSupportDownRefresh(true);
        pullDownListView.setNeedHeaderView(true);
        pullDownListView.setLoadingListener(this);
        pullDownListView.setLoadingTips(getString(R.string.IDS_data_refreshing));
        pullDownListView.setLayoutManager(new ScrollLayoutManager(getContext()));
        FrameLayout container = view.findViewById(R.id.app_info_list_container);
        // A one-shot listener: it removes itself first, so the container's measured height reaches
        // the adapter once, after the first layout pass, rather than on every pass.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                appInfoAdapter.setRecyclerViewHeight(container.getMeasuredHeight());
            }
        });
        // network error view init
        networkErrorView.setVisibility(View.GONE);
        // The network error view's retry runs the whole initData flow again.
        networkErrorView.setNetworkRefreshCallback(() -> initData());
        appInfoListSearch = view.findViewById(R.id.app_info_list_search);
        // The search bar opens SearchActivity with result fragment type 0.
        appInfoListSearch.setOnClickListener(view1 -> {
            Intent intent = new SafeIntent(new Intent(getActivity(), SearchActivity.class));
            intent.putExtra("resultFragmentType", 0);
            startActivity(intent);
        });
    }

    /**
     * Has a side effect: it shows or hides the title bar's notify view as well as returning the
     * same decision.
     */
    private boolean isNotifyViewVisible() {
        if (fragmentTitleBar == null) {
            return false;
        }
        if (AccountUtils.isLoginSuccess() && AccountUtils.isRealNameAuth() && SettingManager.isUserRegInChina()) {
            fragmentTitleBar.setNotifyViewVisibility(View.VISIBLE);
            return true;
        } else {
            fragmentTitleBar.setNotifyViewVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Requests the next page starting at size + 1; with 10 rows shown it asks for (11, 10). A
     * failed, null or empty response posts 8. Success appends the rows on the handler's thread and
     * calls refreshLayout(7) directly.
     */
    private void loadMoreData() {
        HttpRequestSender.send(new AppListRequest(versionBeanList.size() + 1, MAX_PER_PAGE),
                (AgcHttpResponse response) -> {
            if (response == null || !response.isOk()) {
                appInfoHandler.sendEmptyMessage(8);
                return;
            }
            AppListResponseBean bean = response.getHttpBean(AppListResponseBean.class);
            if (bean == null) {
                appInfoHandler.sendEmptyMessage(8);
                return;
            }
            if (ListUtils2.isEmpty(bean.getAppList())) {
                appInfoHandler.sendEmptyMessage(8);
                return;
            }
            appInfoHandler.post(() -> {
                versionBeanList.addAll(bean.getAppList());
                refreshLayout(7);
            });
        });
    }

    /**
     * isInitData picks the failure code. The first load posts 10, which becomes the adapter's
     * error status 3 and clears the rows. A pull-down refresh posts 103, which only shows the
     * refresh-failed tip.
     */
    private void refreshAppListData(boolean isInitData) {
        HttpRequestSender.send(new AppListRequest(0, MAX_PER_PAGE),
                (AgcHttpResponse response) -> {
                    if (response == null) {
                        AppLogger2.error(TAG, "response is null.");
                        if (isInitData) {
                            appInfoHandler.sendEmptyMessage(10);
                        } else {
                            appInfoHandler.sendEmptyMessage(103);
                        }
                        return;
                    }
                    // A missing adapter is treated like an HTTP failure, since there would be no
                    // list to fill.
                    if (!response.isOk() || appInfoAdapter == null) {
                        AppLogger2.error(TAG, "refreshAppListData server http failed");
                        if (isInitData) {
                            appInfoHandler.sendEmptyMessage(10);
                        } else {
                            appInfoHandler.sendEmptyMessage(103);
                        }
                        return;
                    }
                    AppListResponseBean bean = response.getHttpBean(AppListResponseBean.class);
                    if (bean == null) {
                        AppLogger2.error(TAG, "response is null.");
                        if (isInitData) {
                            appInfoHandler.sendEmptyMessage(10);
                        } else {
                            appInfoHandler.sendEmptyMessage(103);
                        }
                        return;
                    }
                    // The total is stored even when the page is empty; the empty case posts 3,
                    // which resets it to 0 in refreshListErrorStatus.
                    appMaxCount = bean.getTotalCount();
                    List<AppAbsInfo> appAbsInfoList = bean.getAppList();
                    if (ListUtils2.isEmpty(appAbsInfoList)) {
                        appInfoHandler.sendEmptyMessage(3);
                    } else {
                        tempVersionBeanList.clear();
                        tempVersionBeanList.addAll(appAbsInfoList);
                        appInfoHandler.sendEmptyMessage(1);
                    }
                });
    }

    private void refreshInteractInfo() {
        // RecyclerView throws if its data is changed while it is computing a layout. Re-posting
        // the same code retries on a later message instead.
        if (pullDownListView.isComputingLayout()) {
            // list is computing(Ex. onscroll), later try again.
            AppLogger2.error(TAG, "list is computing. refresh later.");
            appInfoHandler.sendEmptyMessage(12);
            return;
        }

        interactInfoBeanList.clear();
        interactInfoBeanList.addAll(tempInteractInfoBeanList);
        fragmentRefresh();
    }

    /**
     * Puts the adapter into a placeholder state, with 1 for loading, 2 for an empty list and 3 for
     * load failure. It clears the app rows but keeps the interaction rows. Only the loading state
     * also disables pull-down and scrolling.
     */
    private void refreshListErrorStatus(int status) {
        pullDownListView.setVisibility(View.VISIBLE);
        appInfoAdapter.setAppListStatus(status);

        versionBeanList.clear();
        tempVersionBeanList.clear();
        appMaxCount = 0;
        pullDownListView.setNeedHeaderView(true);
        pullDownListView.setSupportDownRefresh(true);
        pullDownListView.T();
        pullDownListView.setmPullRefreshing(false);
        pullDownListView.W();
        appInfoAdapter.setHasMore(false);
        if (status == 1) {
            pullDownListView.setNeedHeaderView(false);
            pullDownListView.setSupportDownRefresh(false);
            isScrollEnabled = false;
        }
        appInfoAdapter.notifyDataSetChanged();
    }

    private void refreshVersionInfo() {
        if (pullDownListView.isComputingLayout()) {
            // list is computing(Ex. onscroll), later try again.
            AppLogger2.error(TAG, "list is computing. refresh later.");
            appInfoHandler.sendEmptyMessage(1);
            return;
        }

        versionBeanList.clear();
        versionBeanList.addAll(tempVersionBeanList);
        fragmentRefresh();
    }

    /**
     * Runs before every refreshLayout case, so each case shows only the views it needs. It also
     * re-enables scrolling, which status 5 turns off again.
     */
    private void resetViewStatus() {
        isScrollEnabled = true;
        pullDownListView.setVisibility(View.GONE);
        generalTipView.setVisibility(View.GONE);
        generalTipView.hideProtocolDesc();
        networkErrorView.setVisibility(View.GONE);
    }

    private void showNotLogin() {
        generalTipView.setVisibility(View.VISIBLE);
        generalTipView.setTipText(getResources().getString(R.string.IDS_not_login));
        generalTipView.setBottomButton(R.string.IDS_login);
        generalTipView.setTipImage(R.drawable.ic_app);
        // Tag 104 tells the bottom button's listener that this is the login prompt.
        generalTipView.getBottomButton().setTag(104);
    }

    private void showPullDownError() {
        if (pullDownListView != null) {
            pullDownListView.T();
            pullDownListView.setVisibility(View.VISIBLE);
        }
        if (topTipsView != null) {
            topTipsView.setTips(getString(R.string.hiappbase_refresh_failed_tips));
            topTipsView.setBackgroundResource(R.color.tips_bg_color);
            topTipsView.show(new TabBaseFragment.HideAnimationImpl(pullDownListView));
        }
    }

    /**
     * Empties both the shown and the staged lists. Callers follow it with a tip view, not with
     * notifyDataSetChanged.
     */
    public void clearAllData() {
        versionBeanList.clear();
        tempVersionBeanList.clear();
        interactInfoBeanList.clear();
        tempInteractInfoBeanList.clear();
    }

    public void goToTop() {
        if (pullDownListView != null) {
            pullDownListView.T();
        }
    }

    public void initData() {
        AppLogger2.info(TAG, "init app info fragment data.");
        // Views are not built yet, so this retries on the handler every 500 ms until onCreateView
        // has finished.
        if (!hasInitView) {
            appInfoHandler.postDelayed(() -> initData(), 500);
            return;
        }

        // Unsigned agreement: loading is shown and the account checked. The sign check's callback
        // then either shows the agreement tip or calls initData again.
        if (!AgreementSignStatus.getInstance().isSignAgreement()) {
            appInfoHandler.sendEmptyMessage(5);
            int retCode = checkNetworkAndAccount();
            // Results of 100 or more are posted as the status itself; refreshLayout maps 102 and
            // 104 to tips, 103 to the pull-down failure and any other value to the network error
            // view.
            if (retCode >= 100) {
                appInfoHandler.sendEmptyMessage(retCode);
                return;
            }
            agreementToSignServer.checkAgreementSign();
            return;
        }
        // Loads only when no app rows are shown yet; with rows present initData does nothing.
        if (ListUtils2.isEmpty(versionBeanList)) {
            appInfoHandler.sendEmptyMessage(5);

            int err = checkNetworkAndAccount();
            if (err >= 100) {
                appInfoHandler.sendEmptyMessage(err);
                return;
            }

            initEffectiveRecords();
            refreshAppListData(true);
        }
    }

    /**
     * Registers for interaction status updates, which arrive in updateInteractStatus, when
     * attached to MainActivity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activityTemp = getActivity();
        if (activityTemp instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activityTemp;
            mainActivity.addInteractObserver(this);
        }
    }

    // click interact notify on title bar
    @Override
    public void onClickNotify() {
        // With no network only a toast is shown and the interaction center is not entered.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ToastManager.makeText(BaseApplication.getContext(), R.string.no_available_network_prompt_toast, 0).show();
            return;
        }
        new InteractAgreementToSignHelper().enterInteractiveCenter();
    }

    @Override
    public void onClickBack() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_app_info, container, false);
        initSocalTitleBar(root);
        // Created before hasInitView becomes true, so initData and the loading callbacks never
        // reach a null agreementToSignServer.
        agreementToSignServer = new AgreementToSignServer(agreementToSignCallback);
        initView(root);
        hasInitView = true;
        return root;
    }

    @Override
    public void onDoubleClick() {
        if (pullDownListView != null) {
            pullDownListView.U();
            pullDownListView.m0();
        }
    }

    /**
     * Load-more and load-retry share one rule: if the agreement is unsigned, the sign check runs
     * again instead of loading a page.
     */
    @Override
    public void onLoadingMore() {
        if (!AgreementSignStatus.getInstance().isSignAgreement()) {
            agreementToSignServer.checkAgreementSign();
        } else {
            loadMoreData();
        }
    }

    @Override
    public void onLoadingRetry() {
        if (!AgreementSignStatus.getInstance().isSignAgreement()) {
            agreementToSignServer.checkAgreementSign();
        } else {
            loadMoreData();
        }
    }

    /**
     * Pull-to-refresh reloads the first page and the interaction records. Any account or network
     * error is reported only as the refresh-failed tip (103), whatever its code.
     */
    @Override
    public void onRefresh() {
        if (!AgreementSignStatus.getInstance().isSignAgreement()) {
            agreementToSignServer.checkAgreementSign();
        } else {
            int err = checkNetworkAndAccount();
            if (err >= 100) {
                appInfoHandler.sendEmptyMessage(103);
                return;
            }

            // refresh all interact info
            FragmentActivity activityTemp = getActivity();
            if (activityTemp instanceof MainActivity) {
                ((MainActivity) activityTemp).refreshInteractStatus();
            }
            initEffectiveRecords();
            refreshAppListData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AgreementSignStatus.getInstance().isSignAgreement()) {
            appInfoHandler.post(() -> initEffectiveRecords());
        }
    }

    /**
     * Tab re-selection either starts the first load when the list is empty or runs the same list
     * calls as a double click.
     */
    public void onTabRefreshPage() {
        if (!hasInitView) {
            return;
        }
        if (ListUtils2.isEmpty(versionBeanList)) {
            initData();
        } else {
            pullDownListView.U();
            pullDownListView.m0();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshLayout(int status) {
        // cantRefresh is checked first, because the posted messages can arrive after the view or
        // adapter is gone.
        if (cantRefresh()) {
            return;
        }
        resetViewStatus();

        switch (status) {
            case 1:
                refreshVersionInfo();
                break;
            case 12:
                refreshInteractInfo();
                break;
            // Status 3 is an empty first page (adapter status 2); 10 is a failed first load
            // (adapter status 3).
            case 3:
                refreshListErrorStatus(2);
                break;
            case 10:
                refreshListErrorStatus(3);
                break;
            case 7:
                fragmentRefreshMore();
                break;
            // A failed or empty later page; the list stays visible with the rows it already has.
            case 8:
                pullDownListView.c0();
                pullDownListView.setVisibility(View.VISIBLE);
                break;
            // The agreement tip replaces the list after all data is cleared, listing the
            // agreements from AgreementSignStatus.
            case 11:
                clearAllData();
                generalTipView.hideBottomButton();
                generalTipView.setTipText(getResources().getString(R.string.IDS_agreement_to_sign));
                generalTipView.setTipImage(R.drawable.ic_no_data);
                generalTipView.setVisibility(View.VISIBLE);
                generalTipView.setProtocolDesc(AgreementSignStatus.getInstance().getAgrNeedSignList());
                break;
            // Loading state, posted before any request and by showLoading.
            case 5:
                refreshListErrorStatus(1);
                break;
            case 103:
                showPullDownError();
                break;
            case 104:
                clearAllData();
                showNotLogin();
                break;
            // Real-name tip with a team-management link built by SpanLinkHelper; its button is
            // hidden, so the tag-102 branch of the button listener is not reached from here.
            case 102:
                clearAllData();
                generalTipView.setVisibility(View.VISIBLE);
                generalTipView.setTipTextWithSpan(getString(R.string.IDS_unrealname_content),
                        getString(R.string.IDS_unrealname_team_manage_link),
                        SpanLinkHelper.assembleTeamManageUrl());
                generalTipView.setTipImage(R.drawable.real_name);
                generalTipView.hideBottomButton();
                break;
            // Any unmatched code, including account-check results other than 102, 103 and 104,
            // shows the network error view with its retry.
            default:
                String text = getResources().getString(R.string.no_available_network_prompt_toast);
                networkErrorView.setNetworkErrorText(text);
                networkErrorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showLoading() {
        appInfoHandler.sendEmptyMessage(5);
    }

    /**
     * @param status 1 or 2 shows the notify view with status false or true; other values hide it
     */
    @Override
    public void updateInteractStatus(int status) {
        AppLogger2.debug(TAG, "receive new status :" + status);
        // Before onCreateView runs there is no title bar, so the status is dropped rather than
        // stored.
        if (fragmentTitleBar == null) {
            return;
        }

        if (status == 1) {
            fragmentTitleBar.setNotifyViewVisibility(View.VISIBLE);
            fragmentTitleBar.setNotifyViewStatus(false);
        } else if (status == 2) {
            fragmentTitleBar.setNotifyViewVisibility(View.VISIBLE);
            fragmentTitleBar.setNotifyViewStatus(true);
        } else {
            fragmentTitleBar.setNotifyViewVisibility(View.GONE);
        }
    }

    /**
     * layout manager
     */
    public class ScrollLayoutManager extends LinearLayoutManager {

        public ScrollLayoutManager(Context context) {
            super(context);
        }

        /**
         * Scrolling is allowed only while isScrollEnabled is true and the default vertical check
         * also passes.
         */
        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled && super.canScrollVertically();
        }
    }
}
