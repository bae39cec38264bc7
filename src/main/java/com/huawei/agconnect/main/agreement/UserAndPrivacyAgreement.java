/*
 * Decides whether the signed-in user must sign or re-sign the user agreement and privacy
 * statement, using the server's sign records, and stores or syncs the result.
 * checkAndSignAgreement loads team info, saves the verified country, then chains two callbacks.
 * queryPrivacyStatementCallback stores the privacy record in shared fields and starts the
 * user-agreement query. queryUserAgreementCallback then shows a change dialog, opens a sign page
 * chosen by area group, or syncs local signing to the server. A separate path starts at
 * checkAndUpdateUserAgreementVersion and compares the server's latest versions with those stored
 * in AgreementSp. Most outcomes reach getSignedFinishCallback as code 1 or 2.
 */
package com.huawei.agconnect.main.agreement;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.huawei.agconnect.application.AgcApplication;
import com.huawei.agconnect.main.cloud.agreement.ProtocolServerAgent;
import com.huawei.agconnect.main.cloud.request.TeamInfoGlobalRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.GetTeamInfoGlobalRsp;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementQueryRspBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementSignReqInfo;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementVersionInfo;
import com.huawei.agconnect.main.cloud.serverbean.agreement.DetailSignInfo;
import com.huawei.agconnect.main.cloud.serverbean.agreement.QueryAgcAgreementVersionResult;
import com.huawei.agconnect.main.cloud.serverbean.agreement.TemplateInfo;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserAgreementQueryRspBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserDetailSignInfo;
import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.ui.common.AgcUiUtils;
import com.huawei.agconnect.ui.protocol.AsianProtocolAndPrivacyActivity;
import com.huawei.agconnect.ui.protocol.DefaultProtocolAndPrivacyActivity;
import com.huawei.agconnect.ui.protocol.OverseaProtocolAndPrivacyActivity;
import com.huawei.agconnect.ui.protocol.RegisterPlaceChangeDialogFragment;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppLogger;
import unnamed.ResponseCallback;
import unnamed.StringUtils;
import unnamed.HttpRequestSender;
import unnamed.ListUtils;
import unnamed.CommonUtils;

/**
 * The class is used to check if the user needs to sign the user agreement
 * and the privacy statement.
 *
 */
public class UserAndPrivacyAgreement extends Agreement {
    public static final String TAG = "UserAndPrivacyAgreement";

    /**
     * Static, so it is shared by every instance. It is set from the privacy record in
     * queryPrivacyStatementCallback and read by syncSignResult2Server, so a sync needs an earlier
     * successful query.
     */
    public static Long privacyStatementLatestVersion;
    /**
     * Filled by queryPrivacyStatementCallback and dereferenced without a null check in
     * queryUserAgreementCallback, so that query must complete first.
     */
    public DetailSignInfo privacyStatementSignInfo = null;
    /**
     * Set by the callback in checkAndUpdateUserAgreementVersion just before
     * checkAndUpdatePrivacyStatementVersion reads its latest version.
     */
    public AgreementVersionInfo userAgreementVersionInfo = null;

    /**
     * Passed to every signAgcAgreement call in this class. It only logs, treats errorCode 0 as
     * success and ignores result.
     */
    public ResponseCallback privacyStatementSyncResultCallback = (errorCode, result) -> {
        if (errorCode == 0) {
            AppLogger.i(TAG, "sync privacy statement success");
        } else {
            AppLogger.e(TAG, "sync privacy statement failed errorCode = " + errorCode);
        }
    };

    /**
     * Passed to every signUserAgreement call here. Like the privacy callback, it only logs and
     * nothing retries.
     */
    public ResponseCallback userAgreementSyncResultCallback = (errorCode, result) -> {
        if (errorCode == 0) {
            AppLogger.i(TAG, "sync user agreement success");
        } else {
            AppLogger.i(TAG, "sync user agreement failed errorCode = " + errorCode);
        }
    };

    /**
     * Answer from the country-changed dialog. Agreeing reopens the sign page with request code
     * 12125, which is the same code used when a returning user has no server record. Declining
     * exits the app.
     */
    public IUserSignCallback changedCountryCallback = agreed -> {
        if (agreed) {
            AppLogger.i(TAG, "user agree country change");
            signAgreement(12125);
        } else {
            AgcApplication.exitApp();
        }
    };

    public UserAndPrivacyAgreement(Activity activity) {
        super(activity);
    }

    public UserAndPrivacyAgreement(String uid, Activity activity) {
        super(uid, activity);
    }

    public UserAndPrivacyAgreement(String uid, String city, String acceptLanguage, ResponseCallback callback,
            Activity activity) {
        super(uid, city, acceptLanguage, callback, activity);
    }

    private AgreementSignReqInfo buildPrivacyStatementSignReqInfo(long latestVersion) {
        // Country and language in the request both come from the verification country saved in
        // UserInfoTable, not from getCountryCode(). Type 1165 is the same type that
        // queryPrivacyStatementCallback looks for.
        String verificationCountryCode = UserInfoTable.getInstance().getVerificationCountryCode();

        return new AgreementSignReqInfo(AgreementUtil.getAgreementCountry(verificationCountryCode),
                AgreementUtil.getLanguageByCountry(verificationCountryCode), latestVersion,
                1165);
    }

    /**
     * Starts the main check chain. Every error on this path ends with code 2 on the finish
     * callback and stops before any agreement query.
     */
    @Override
    public void checkAndSignAgreement() {
        AppLogger.i(TAG, "start query signed result of privacy from agc server.");
        HttpRequestSender.send(new TeamInfoGlobalRequest(getUid()), (AgcHttpResponse response) -> {
            // A null or non-ok team-info response is reported as 2 without touching stored user
            // info.
            if (response == null || !response.isOk()) {
                AppLogger.w(TAG, "call team-info-global response error");
                getSignedFinishCallback().onResponse(2, null);
                return;
            }

            GetTeamInfoGlobalRsp teamInfo = response.getHttpBean(GetTeamInfoGlobalRsp.class);
            if (teamInfo == null) {
                AppLogger.w(TAG, "Team info is empty");
                getSignedFinishCallback().onResponse(2, null);
                return;
            }

            // update the user info.
            String county = teamInfo.getCountryCode();
            // With no country on the team, the default getCountryCode() is used and nothing is
            // saved. Otherwise the entity is saved under the uid from LoginSharePreUtil with the
            // team type and country. That country, mapped by AgreementUtil, is then used to query
            // type 1165 with queryPrivacyStatementCallback.
            if (StringUtils.isNullOrEmpty(county)) {
                // the login user is not verified, use the default country.
                AppLogger.i(TAG, "the login user is not verified on developer");
                county = getCountryCode();
            } else {
                String uid = LoginSharePreUtil.getInstance().getUserId();
                UserInfoEntity entity = new UserInfoEntity();
                entity.setUid(uid);
                entity.setUserType(teamInfo.getTeamType());
                entity.setVerificationCountryCode(county);
                UserInfoTable.getInstance().saveUserInfo(entity);
            }

            // query the sign result from server
            ProtocolServerAgent.getInstance()
                    .queryAgcAgreement(getUid(), AgreementUtil.getAgreementCountry(county),
                            new ArrayList<>(Arrays.asList(1165)),
                            queryPrivacyStatementCallback, 1);
        });
    }

    /**
     * Check for user protocol update.
     */
    public void checkAndUpdateUserAgreementVersion() {
        AppLogger.i(TAG, "Enter checkAndUpdateUserAgreementVersion");
        // On error this returns without checking the privacy statement. It still routes to the
        // service tab when hasHwAccountLogined() is false, as every other ending of this path
        // does.
        ResponseCallback queryUserProtocolVersionCallback = (errorCode, result) -> {
            if (errorCode != 0) {
                // if error, config service tab display
                if (!LoginManager.hasHwAccountLogined()) {
                    AgcUiUtils.gotoServiceTab(getActivity());
                }
                return;
            }

            // Stores the version before chaining, because the privacy callback reads
            // userAgreementVersionInfo.
            userAgreementVersionInfo = (AgreementVersionInfo) result;
            checkAndUpdatePrivacyStatementVersion();
        };

        ProtocolServerAgent.getInstance()
                .queryUserAgreementVersion(queryUserProtocolVersionCallback, getCountryCode());
    }

    /**
     * Shows a change dialog only for documents whose server version is newer than the locally
     * stored one. It updates local storage on acceptance and does not sign on the server.
     */
    private void checkAndUpdatePrivacyStatementVersion() {
        AppLogger.i(TAG, "Enter checkAndUpdatePrivacyStatementVersion");
        ResponseCallback callback = (errorCode, result) -> {
            if (errorCode != 0) {
                AppLogger.w(TAG, "query privacy statement from agc server error");
                if (!LoginManager.hasHwAccountLogined()) {
                    AgcUiUtils.gotoServiceTab(getActivity());
                }
                return;
            }

            List<Integer> list = new ArrayList<>();

            long version = userAgreementVersionInfo.getLatestVersion();
            // Strictly greater: if the server's latest is 5 and the local one is 4, type 345 is
            // listed. If both are 5, it is not.
            boolean needSignUserAgreement = version > AgreementSp.getUserAgreementStatus().getVersion();
            if (needSignUserAgreement) {
                list.add(345);
            }

            // The privacy version comes from the template info in the query result and is compared
            // with AgreementSp the same way.
            long privacyVersion = ((QueryAgcAgreementVersionResult) result).getAgreementUrlInfo().getVersion();
            boolean needSignPrivacyStatement = (privacyVersion > AgreementSp.getPrivacyStatementStatus().getVersion());
            if (needSignPrivacyStatement) {
                list.add(1165);
            }

            if (ListUtils.isNotEmpty(list)) {
                // Declining exits the app. Accepting writes the current time and the server
                // version only for the documents found newer, then routes to the service tab when
                // not logged in.
                IUserSignCallback userSignCallback = value -> {
                    if (!value) {
                        AppLogger.i(TAG, "user do not agree changed info so exit app");
                        AgcApplication.exitApp();
                        return;
                    }

                    if (needSignUserAgreement) {
                        AgreementStatusEntity status = AgreementSp.getUserAgreementStatus();
                        status.setSignedTime(System.currentTimeMillis());
                        status.setVersion(version);
                        AgreementSp.updateUserAgreementStatus(status);
                    }

                    if (needSignPrivacyStatement) {
                        AgreementStatusEntity status = AgreementSp.getPrivacyStatementStatus();
                        status.setSignedTime(System.currentTimeMillis());
                        status.setVersion(privacyVersion);
                        AgreementSp.updatePrivacyStatementStatus(status);
                    }

                    if (!LoginManager.hasHwAccountLogined()) {
                        AgcUiUtils.gotoServiceTab(getActivity());
                    }
                };

                showAgreementChangedDialog(getActivity(), userSignCallback, list);
            } else {
                if (!LoginManager.hasHwAccountLogined()) {
                    AgcUiUtils.gotoServiceTab(getActivity());
                }
            }
        };

        // The country comes from getAgreementCountry() while the language is derived from
        // getCountryCode(), so the two can differ in origin.
        ProtocolServerAgent.getInstance()
                .queryPrivacyStatementVersion(callback, getAgreementCountry(),
                        AgreementUtil.getLanguageByCountry(getCountryCode()));
    }

    /**
     * Runs after queryPrivacyStatementCallback and combines its stored privacy record with the
     * user-agreement records to pick the outcome.
     */
    public ResponseCallback queryUserAgreementCallback = (errorCode, result) -> {
        boolean needSignUserAgreement = false;
        boolean needSignPrivacyStatement = false;
        // A failed query, a null result or a null sign list all report 2. An empty list does not
        // stop here.
        if (errorCode != 0 || result == null || ((UserAgreementQueryRspBean) result)
                .getUserSignInfoList() == null) {
            AppLogger.e(TAG, "query user agreement error, errorCode = " + errorCode);
            getSignedFinishCallback().onResponse(2, null);
            return;
        }

        UserDetailSignInfo userSignInfo = null;
        // The first entry of type 345 is used. If there is none, an entry is synthesized as not
        // agreed and needing a sign, which sends the flow to the else branch.
        for (UserDetailSignInfo info : ((UserAgreementQueryRspBean) result).getUserSignInfoList()) {
            if (info.getAgrType() == 345) {
                userSignInfo = info;
                break;
            }
        }

        if (userSignInfo == null) {
            userSignInfo = new UserDetailSignInfo();
            userSignInfo.setIsAgree(false);
            userSignInfo.setNeedSign(true);
        }


        boolean isUserAgree = userSignInfo.getIsAgree();
        // Sign status 1 or 2 both count as agreed. Status 2 is checked again below for a forced
        // re-sign.
        boolean isPrivacyAgree =
                (privacyStatementSignInfo.getSignStatus() == 1) || (privacyStatementSignInfo
                        .getSignStatus() == 2);
        if (isUserAgree && isPrivacyAgree) {
            // there has record on server, update local
            AgreementSp.updateIfFirstUser(false);
            List<Integer> list = new ArrayList<>();

            // isUserAgree is already true here, so this reduces to getNeedSign().
            needSignUserAgreement = userSignInfo.getIsAgree() && userSignInfo.getNeedSign();
            if (needSignUserAgreement) {
                list.add(userSignInfo.getAgrType());
            }

            // For example, status 2 with forced sign set lists the privacy type. Status 1 never
            // does, even when forced sign is set.
            needSignPrivacyStatement = privacyStatementSignInfo.isForcedSign() && (privacyStatementSignInfo
                    .getSignStatus() == 2);
            if (needSignPrivacyStatement) {
                list.add(privacyStatementSignInfo.getAgrType());
            }


            if (ListUtils.isNotEmpty(list)) {
                // Copies into effectively final locals so the lambda can capture them.
                boolean finalNeedSignUserAgreement = needSignUserAgreement;
                boolean finalNeedSignPrivacyStatement = needSignPrivacyStatement;
                // Declining exits the app. Accepting starts the privacy re-sign with the record's
                // latest version and the user-agreement sync. It reports 1 right away without
                // waiting for either request.
                IUserSignCallback userSignCallback = value -> {
                    if (!value) {
                        AgcApplication.exitApp();
                        return;
                    }

                    if (finalNeedSignPrivacyStatement) {
                        // add force sign info to the request
                        AgreementSignReqInfo signInfo = buildPrivacyStatementSignReqInfo(
                                privacyStatementSignInfo.getLatestVersion());

                        ProtocolServerAgent.getInstance()
                                .signAgcAgreement(getUid(), getTeamId(), Arrays.asList(signInfo),
                                        privacyStatementSyncResultCallback);
                    }

                    // if user changed user agreement, need to sync the sign result to agc server
                    if (finalNeedSignUserAgreement) {
                        ProtocolServerAgent.getInstance()
                                .signUserAgreement(userAgreementSyncResultCallback, getCountryCode());
                    }

                    // finished the check
                    getSignedFinishCallback().onResponse(1, null);
                };

                // show the user agreement and privacy statement changed info.
                showAgreementChangedDialog(getActivity(), userSignCallback, list);
            } else {
                // user has already signed both user agreement and privacy statement, finished the check
                getSignedFinishCallback().onResponse(1, null);
            }
        } else {
            // At least one document is not agreed on the server. A returning user (isFirstUser
            // false) is sent to the sign page, and the finish callback is not called on that path.
            String oldCountry = AgreementSp.getUserAgreementStatus().getCountryCode();
            if (!AgreementSp.isFirstUser()) {
                signAgreement(12125);
            } else {
                // check the area group of the countries is the same.
                int oldGroup = CommonUtils.getAreaGroupByCountry(BaseApplication.getContext(), oldCountry);
                int currentGroup = CommonUtils.getAreaGroupByCountry(BaseApplication.getContext(), getCountryCode());

                // the country is changed, show the change country dialog
                if (oldGroup != currentGroup) {
                    AppLogger.i(TAG, "the countryCode on local is not same on server, show change country.");
                    showCountryChangedDialog(changedCountryCallback, null);
                } else {
                    // user has not signed on server, so update
                    syncSignResult2Server();
                    // finished the check
                    getSignedFinishCallback().onResponse(1, null);
                }
            }
        }
    };

    /**
     * First callback of the main chain. It finds the privacy record, keeps it in the shared fields
     * and starts the user-agreement query.
     */
    public ResponseCallback queryPrivacyStatementCallback = (errorCode, result) -> {
        if (errorCode != 0 || result == null) {
            AppLogger.w(TAG, "query sign record from agc server error, errorCode = " + errorCode);
            getSignedFinishCallback().onResponse(2, null);
            return;
        }

        AgreementQueryRspBean rsp = (AgreementQueryRspBean) result;
        // A failed query, a null result or an empty sign list all end the check with 2.
        if (ListUtils.isEmpty(rsp.getSignInfoList())) {
            AppLogger.w(TAG, "get sign info list is empty");
            getSignedFinishCallback().onResponse(2, null);
            return;
        }

        // The first entry of type 1165 becomes privacyStatementSignInfo.
        for (DetailSignInfo info : rsp.getSignInfoList()) {
            if (info.getAgrType() == 1165) {
                privacyStatementSignInfo = info;
                break;
            }
        }

        // If the field is still null after the loop, no privacy record was available and the check
        // ends with 2.
        if (privacyStatementSignInfo == null) {
            AppLogger.e(TAG, "can not find sign info for privacy agreement");
            getSignedFinishCallback().onResponse(2, null);
            return;
        }

        // The latest version is stored before chaining, so syncSignResult2Server can use it later.
        privacyStatementLatestVersion = privacyStatementSignInfo.getLatestVersion();
        ProtocolServerAgent.getInstance().queryUserAgreement(queryUserAgreementCallback, getCountryCode());
    };

    /**
     * Save the version of the user agreement locally.
     */
    public void saveUserAgreementVersion2Local() {
        AppLogger.d(TAG, "Enter saveUserAgreementVersion2Local");
        // On error nothing is stored. Otherwise the server's latest version overwrites the local
        // version, time and country without asking the user.
        ResponseCallback callback = (errorCode, result) -> {
            if (errorCode != 0) {
                AppLogger.e(TAG, "query user agreement version from server failed");
                return;
            }

            AgreementStatusEntity status = AgreementSp.getUserAgreementStatus();
            status.setVersion(((AgreementVersionInfo) result).getLatestVersion());
            status.setSignedTime(System.currentTimeMillis());
            status.setCountryCode(getCountryCode());
            AgreementSp.updateUserAgreementStatus(status);
        };

        ProtocolServerAgent.getInstance().queryUserAgreementVersion(callback, getCountryCode());
    }

    /**
     * Save the version of the privacy statement locally.
     */
    public void savePrivacyStatementVersion2Local() {
        AppLogger.i(TAG, "Enter savePrivacyStatementVersion2Local");

        // Mirrors the user-agreement save, taking the version from the template info of the
        // privacy query.
        ResponseCallback callback = (errorCode, result) -> {
            if (errorCode != 0) {
                AppLogger.e(TAG, "query privacy statement version from server failed");
                return;
            }

            TemplateInfo template = ((QueryAgcAgreementVersionResult) result).getAgreementUrlInfo();

            AgreementStatusEntity status = AgreementSp.getPrivacyStatementStatus();
            status.setCountryCode(getCountryCode());
            status.setVersion(template.getVersion());
            status.setSignedTime(System.currentTimeMillis());
            AgreementSp.updatePrivacyStatementStatus(status);
        };

        // The query uses the same country and language pair as
        // checkAndUpdatePrivacyStatementVersion.
        ProtocolServerAgent.getInstance()
                .queryPrivacyStatementVersion(callback, getAgreementCountry(),
                        AgreementUtil.getLanguageByCountry(getCountryCode()));
    }

    /**
     * Unlike signAgreement, this always uses request code 12124 and turns off the transition
     * animation.
     */
    @Override
    public void signAgreementOnLocal() {
        AppLogger.i(TAG, "start signing user and privacy on local");
        Class<?> cls = getSignActivity();
        // A null class means the area group is unsupported, so the exit-only dialog is shown
        // instead of a sign page.
        if (cls != null) {
            Intent intent = new Intent(BaseApplication.getContext(), cls);
            intent.putExtra("countryCode", getCountryCode());
            getActivity().startActivityForResult(new SafeIntent(intent), 12124);
            getActivity().overridePendingTransition(0, 0);
        } else {
            regionCountryUnsupportedDialog();
        }
    }

    // Picks the sign page by the area group of the country code; null if the area is not supported.
    private Class<?> getSignActivity() {
        // The area group is looked up with the activity as context, while the other lookups here
        // use the application context.
        int countryGroup = CommonUtils.getAreaGroupByCountry(getActivity(), getCountryCode());
        if (2 == countryGroup || 4 == countryGroup) {
            return AsianProtocolAndPrivacyActivity.class;
        } else if (3 == countryGroup) {
            return OverseaProtocolAndPrivacyActivity.class;
        } else if (1 == countryGroup) {
            return DefaultProtocolAndPrivacyActivity.class;
        } else {
            return null;
        }
    }

    /**
     * Starts the sign page with the given request code.
     */
    @Override
    public void signAgreement(int fromAppRequestCode) {
        // The result comes back to the activity's onActivityResult under fromAppRequestCode.
        // Callers in this class pass 12125.
        Class<?> cls = getSignActivity();
        if (cls != null) {
            Intent intent = new Intent(BaseApplication.getContext(), cls);
            intent.putExtra("countryCode", getCountryCode());
            getActivity().startActivityForResult(new SafeIntent(intent), fromAppRequestCode);
        } else {
            regionCountryUnsupportedDialog();
        }
    }

    /**
     * Only the user-agreement status is consulted. The privacy statement status plays no part.
     */
    @Override
    public boolean isAgreementLocalSigned() {
        return AgreementSp.getUserAgreementStatus().isSigned();
    }

    /**
     * Sign user and privacy agreement results to the server.
     */
    public void syncSignResult2Server() {
        // Sends the privacy sign first, then the user-agreement sign. Neither call is awaited, and
        // their results are only logged by the shared callbacks.
        AppLogger.i(TAG, "start to sync user privacy sign result to server");
        AgreementSignReqInfo signInfo = buildPrivacyStatementSignReqInfo(privacyStatementLatestVersion);
        ProtocolServerAgent.getInstance()
                .signAgcAgreement(getUid(), getTeamId(), Arrays.asList(signInfo),
                        privacyStatementSyncResultCallback);

        AppLogger.i(TAG, "start to sync user protocol sign result to server");
        ProtocolServerAgent.getInstance().signUserAgreement(userAgreementSyncResultCallback, getCountryCode());
    }

    /**
     * Shows a dialog whose only outcome is exiting the app, whatever the user's answer. It cannot
     * be cancelled.
     */
    private void regionCountryUnsupportedDialog() {
        AppLogger.i(TAG, "Enter regionCountryUnsupportedDialog");

        RegisterPlaceChangeDialogFragment dialog =
                new RegisterPlaceChangeDialogFragment(agreed -> {
                    AppLogger.d(TAG, "region country not support so exit app");
                    AgcApplication.exitApp();
                });
        dialog.setNoRegionContentTitle(BaseApplication.getContext().getResources()
                .getString(R.string.IDS_dialog_no_region_title));
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);

        // The top activity must be a FragmentActivity to host the dialog. Otherwise nothing is
        // shown and the app keeps running.
        Activity activity = AgcApplication.getTopActivity();
        if (activity != null && activity instanceof FragmentActivity) {
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "regionCountryUnsupportedDialog");
        }
    }
}
