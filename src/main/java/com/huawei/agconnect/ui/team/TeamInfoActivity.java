/*
 * Lists the user's teams and lets them pick the current one. initView builds the title bar and
 * list, then getData reads the intent extras and loads the stored account for uid. It takes the
 * team list from the "team_info" extra or, failing that, from a TeamListRequest. setData does its
 * view work on the UI thread: it moves the team matching the stored team ID to the top and marks
 * it, or marks the first team, and shows a tip view when there are no teams. Tapping a team saves
 * it, sets the result and finishes; back finishes too, confirming the team already shown first.
 */
package com.huawei.agconnect.ui.team;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.agconnect.main.agreement.AgreementSignStatus;
import com.huawei.agconnect.main.cloud.request.TeamListRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.TeamBean;
import com.huawei.agconnect.main.cloud.serverbean.TeamListResponseBean;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.utils.SpanLinkHelper;
import com.huawei.agconnect.main.webview.WebViewCookieManager;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.base.AgcBaseActivity;
import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.agconnect.ui.view.GeneralTipView;
import com.huawei.connect.R;
import com.huawei.hms.ui.SafeIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLogger2;
import unnamed.HttpRequestSender;
import unnamed.IdHashUtils;
import unnamed.StringUtils2;
import unnamed.ListUtils2;

/**
 * 团队信息Activity
 *
 */
public class TeamInfoActivity extends AgcBaseActivity {
    /**
     * TAG
     */
    public static final String TAG = "TeamInfoActivity";

    public CustomFragmentTitleBar teamInfoTitleBar;

    public RecyclerView rvTeamInfo;

    /**
     * The same list instance the adapter holds, so it is cleared and refilled in place rather than
     * replaced.
     */
    public List<TeamBean> teamList;

    public TeamInfoAdapter adapter;

    /**
     * Team confirmed on finish: the top team after setData, or the tapped team after a selection;
     * null until one of these runs.
     */
    public TeamBean selectTeamBean;

    /**
     * Stored account for the hashed uid; its team ID decides which team counts as already
     * selected.
     */
    public UserInfoEntity agcAccountEntity;

    public String uid = "";

    public int siteId = 0;

    public String countryCode = "";

    public String flag = "";

    public GeneralTipView generalTipView;

    public boolean isFromAgrDialogFlag = false;

    /**
     * It always finishes, even with no selected team. With one, it confirms the team through
     * LoginManager. Before that, only when the activity was opened from the agreement dialog and a
     * team was actually tapped, it restarts MainActivity in a new cleared task with
     * "jump_to_owner_tab" set.
     */
    private void afterTeamSelected(boolean isTeamSelectedAction) {
        if (selectTeamBean != null) {
            // 从签约协议弹窗进入且点击了团队时，跳转到团队tab去展示团队信息
            if (isFromAgrDialogFlag && isTeamSelectedAction) {
                SafeIntent tabIntent = new SafeIntent(new Intent(TeamInfoActivity.this, MainActivity.class));
                tabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                tabIntent.putExtra("jump_to_owner_tab", true);
                startActivity(tabIntent);
            }
            LoginManager.afterConfirmedCurrentTeam(selectTeamBean, uid);
        }
        finish();
    }

    private void getData() {
        flag = getSafeIntent().getStringExtra("flag");
        uid = getSafeIntent().getStringExtra("uid");
        siteId = getSafeIntent().getIntExtra("site_id", 0);
        countryCode = getSafeIntent().getStringExtra("country_code");
        isFromAgrDialogFlag = getSafeIntent().getBooleanExtra("jump_from_agreement_dialog_flag", false);
        // Without a uid nothing is loaded, so the list stays empty and the tip view is not shown
        // either, since only setData shows it.
        if (TextUtils.isEmpty(uid)) {
            AppLogger2.error(TAG, "uid can not be null");
        } else {
            // Account records are looked up by the hash of the uid, not by the uid itself.
            String idHash = IdHashUtils.hash(uid);
            agcAccountEntity = UserInfoTable.getInstance().get(idHash);

            TeamListResponseBean teamInfo = (TeamListResponseBean) getSafeIntent().getSerializableExtra("team_info");
            if (teamInfo != null) {
                setData(teamInfo);
            } else {
                // setData does its view work through runOnUiThread, so it can be called directly
                // from this callback.
                HttpRequestSender.send(new TeamListRequest(), (AgcHttpResponse response) -> {
                    if (response == null || !response.isOk()) {
                        AppLogger2
                                .error(TAG, response == null ? "response is null." : response.getErrorMessage());
                        return;
                    }
                    setData(response.getHttpBean(TeamListResponseBean.class));
                });
            }
        }
    }

    private void initTitleBar() {
        teamInfoTitleBar = findViewById(R.id.team_info_title_bar);
        teamInfoTitleBar.setRightButtonVisibility(View.GONE);
        teamInfoTitleBar.setNotifyViewVisibility(View.GONE);
        teamInfoTitleBar.setTitleText(getString(R.string.IDS_teaminfo_tittle));
        teamInfoTitleBar.setTitleTextColor(getResources().getColor(R.color.emui_color_text_primary));
        teamInfoTitleBar.setBackArrowVisibility(View.VISIBLE);
        teamInfoTitleBar.setTitleBarClickCallback(this);
    }

    /**
     * Marks the first team whose ID equals the stored team ID, swaps it to index 0 and returns
     * true. It returns false when the account is missing, has no team ID, or no team matches.
     * Example: stored ID "b" with teams [a, b, c] gives [b, a, c].
     */
    private boolean isTeamSelectedEver() {
        for (TeamBean team : teamList) {
            if (agcAccountEntity != null
                    && StringUtils2.isNotNullOrEmpty(agcAccountEntity.getTeamId())
                    && agcAccountEntity.getTeamId().equals(team.getId())) {
                team.setSelect(true);
                int index = teamList.indexOf(team);
                if (index != 0) {
                    // With the current team first, setData can take teamList.get(0) as the
                    // selected team in both branches.
                    Collections.swap(teamList, index, 0);
                }
                return true;
            }
        }
        return false;
    }

    private void setData(TeamListResponseBean bean) {
        if (bean == null) {
            return;
        }

        // 团队列表没有团队，重置状态
        if (ListUtils2.isEmpty(bean.getTeams())) {
            // An empty team list resets the login state on the calling thread, before the return
            // code is checked.
            LoginManager.afterNoTeamId();
        }

        runOnUiThread(() -> {
            // A non-zero return code leaves the list untouched; getRetBean is dereferenced
            // directly, so the bean must carry one.
            if (bean.getRetBean().getCode() != 0) {
                AppLogger2.warn(TAG, bean.getRetBean().getCode());
                return;
            }
            if (bean.getTeams() != null && bean.getTeams().size() > 0) {
                teamList.clear();
                teamList.addAll(bean.getTeams());
                if (!isTeamSelectedEver()) {
                    // 如果没有选择过团队，首次拉去，默认选择列表第一个
                    teamList.get(0).setSelect(true);
                    TeamBean selectTeam = teamList.get(0);
                    UserInfoTable.getInstance().saveTeamInfo(selectTeam, uid);

                    // 团队列表没有选中的，选中默认第一个
                    setResult(12127);
                }
                // 获取选中的团队信息
                selectTeamBean = teamList.get(0);
                // Redraws every row so the "current use" markers follow the new list.
                adapter.notifyDataSetChanged();
            } else {
                // Reached when the bean has no teams: the list is hidden and a real-name tip with
                // a team-management link is shown instead.
                rvTeamInfo.setVisibility(View.GONE);
                generalTipView.hideBottomButton();
                generalTipView.setTipTextWithSpan(
                    getString(R.string.IDS_unrealname_content),
                    getString(R.string.IDS_unrealname_team_manage_link),
                    SpanLinkHelper.assembleTeamManageUrl());
                generalTipView.setTipImage(R.drawable.real_name);
                generalTipView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_teaminfo);
        initTitleBar();

        rvTeamInfo = findViewById(R.id.rv_teaminfo);
        generalTipView = findViewById(R.id.tv_empty_hint);
        rvTeamInfo.setLayoutManager(new LinearLayoutManager(this));
        teamList = new ArrayList<>();

        adapter = new TeamInfoAdapter(teamList);
        // Saves the tapped team as the current one, sets the result and ends through
        // afterTeamSelected(true).
        adapter.setOnClickListener(position -> {
            if (teamList != null && teamList.size() > 0) {
                // 打点
                AnalyticsManager.getInstance().reportClickEvent("team_id_switch", "Owner");

                TeamBean teamBean = teamList.get(position);
                UserInfoTable.getInstance().saveTeamInfo(teamBean, uid);

                // 设置结果，通知调用方团队已切换
                setResult(12127);
                selectTeamBean = teamBean;

                // Cookie是按团队刷新，如果团队未变，不做刷新
                if (agcAccountEntity == null ||
                        (StringUtils2.isNotNullOrEmpty(agcAccountEntity.getTeamId())
                                && !agcAccountEntity.getTeamId().equals(teamBean.getId()))) {
                    // Cookies and agreement sign status are reset when there is no stored account,
                    // or when its team ID is non-empty and differs from the tapped team. A stored
                    // account with an empty team ID keeps them.
                    WebViewCookieManager.getInstance().clearCookies();
                    AgreementSignStatus.getInstance().resetSignStatus();
                }
                afterTeamSelected(true);
            }
        });
        rvTeamInfo.setAdapter(adapter);
        // getData runs last because setData relies on teamList, adapter, rvTeamInfo and
        // generalTipView, which are set above.
        getData();
    }

    @Override
    public void onClickBack() {
        // Back from the title bar finishes through afterTeamSelected(false), which confirms the
        // current team but never opens the owner tab.
        afterTeamSelected(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            afterTeamSelected(false);
            // Returning true consumes the back key, so the default finish does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
