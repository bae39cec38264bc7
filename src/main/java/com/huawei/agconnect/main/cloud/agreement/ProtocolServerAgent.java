/*
 * Sends agreement-related HTTP requests through HttpRequestSender: querying and signing team
 * agreements, querying the privacy statement version, querying the user agreement and its version,
 * and signing the user agreement. Results reach the caller either as a CompleteTask or through a
 * ResponseCallback, with code 0 and the parsed bean on success, or -1 and null on invalid input or
 * a failed response. A lazily created shared instance holds the agreement types that team queries
 * may request. Both queryAgcAgreement overloads check requested types against that list, then
 * build one request entry per type, adjusting the country for type 1051.
 */
package com.huawei.agconnect.main.cloud.agreement;

import com.huawei.agconnect.main.cloud.ServerConstants;
import com.huawei.agconnect.main.cloud.request.agreement.QueryAgcAgreementRequest;
import com.huawei.agconnect.main.cloud.request.agreement.QueryAgcAgreementVersionRequest;
import com.huawei.agconnect.main.cloud.request.agreement.QueryUserAgreementVersionRequest;
import com.huawei.agconnect.main.cloud.request.agreement.SignAgcAgreementRequest;
import com.huawei.agconnect.main.cloud.request.agreement.UserAgreementRequest;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementQueryReqInfo;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementQueryRspBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementSignReqInfo;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementSignRspBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementVersionInfo;
import com.huawei.agconnect.main.cloud.serverbean.agreement.QueryAgcAgreementVersionResult;
import com.huawei.agconnect.main.cloud.serverbean.agreement.QueryAgcAgreementVersionRsp;
import com.huawei.agconnect.main.cloud.serverbean.agreement.QueryUserAgreementVersionRspBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserAgreementQueryRspBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserAgreementSignRspBean;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.login.UserInfoTable;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CompleteTask;
import unnamed.CompleteTaskSource;
import unnamed.HttpRequestSender;
import unnamed.ListUtils;
import unnamed.ResponseCallback;
import unnamed.StringUtils;

/**
 * Protocol Server Agent
 */
public class ProtocolServerAgent {
    public static final String TAG = "ProtocolServerAgent";

    /**
     * Guards the lazy creation of the shared instance in getInstance.
     */
    public static final Object LOCK = new Object();

    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    public static ProtocolServerAgent protocolAgent = null;

    /**
     * Agreement types that team queries accept; a request for [345, 1165] passes, while [345, 2]
     * is rejected because 2 is absent.
     */
    public List<Integer> agrTypeList = new ArrayList<>();

    public ProtocolServerAgent() {
        // 1165: privacy statement
        agrTypeList.add(1165);
        agrTypeList.add(1051);
        agrTypeList.add(1000);
        // 345: user agreement
        agrTypeList.add(345);
    }

    /**
     * Builds one entry per requested type, in input order, with the third argument fixed at 1; a
     * duplicate such as [345, 345] passes containsAll and yields two entries.
     */
    private List<AgreementQueryReqInfo> buildQueryAgreementReqBean(String homeCountry, List<Integer> agrTypeList) {
        List<AgreementQueryReqInfo> reqInfoList = new ArrayList<>(10);
        for (Integer agrType : agrTypeList) {
            String country = handleCountryCode4Us(agrType, homeCountry);
            reqInfoList.add(new AgreementQueryReqInfo(agrType, country, 1));
        }

        return reqInfoList;
    }

    /**
     * Only type 1051 for a US home country (case-insensitive) and a personal team user is changed:
     * the remote value agc_app_us_personal_country is used when non-empty, otherwise "US". For
     * example, "us" with 1051 becomes "US", while "us" with 345 is returned unchanged.
     */
    private String handleCountryCode4Us(int agrType, String homeCountry) {
        if ((agrType == 1051) && "US".equalsIgnoreCase(homeCountry)
            && (UserInfoTable.getInstance().getTeamUserType() == ServerConstants.USER_TYPE_PERSONAL)) {
            String newCountry = RemoteConfigManager.getInstance()
                .getConfigValueAsString("agc_app_us_personal_country");
            if (!StringUtils.isNullOrEmpty(newCountry)) {
                return newCountry;
            }
            return "US";
        }
        return homeCountry;
    }

    /**
     * Checks run in order and stop at the first failure: teamId, then homeCountry, then the type
     * subset.
     */
    private boolean checkSignQueryParas(String teamId, String homeCountry, List<Integer> agrTypeList) {
        if (StringUtils.isNullOrEmpty(teamId)) {
            AppLogger.info(TAG, "teamId is empty");
            return false;
        }

        if (StringUtils.isNullOrEmpty(homeCountry)) {
            AppLogger.info(TAG, "homeCountry is empty");
            return false;
        }

        if (!this.agrTypeList.containsAll(agrTypeList)) {
            AppLogger.debug(TAG, "agrType is invalid");
            return false;
        }

        return true;
    }

    public static ProtocolServerAgent getInstance() {
        // The lock is taken on every call, so the instance is created at most once even when first
        // requested from several threads.
        synchronized (LOCK) {
            if (protocolAgent == null) {
                protocolAgent = new ProtocolServerAgent();
            }
            return protocolAgent;
        }
    }

    /**
     * Task variant: both invalid parameters and a failed response complete the task with null, so
     * a null result alone does not tell the caller which one happened.
     */
    public CompleteTask<AgreementQueryRspBean> queryAgcAgreement(String teamId, String homeCountry,
        List<Integer> agrTypeList, int callMicroServiceBy) {
        AppLogger.info(TAG, "Enter queryAgcAgreement with home country");
        final CompleteTaskSource<AgreementQueryRspBean> taskSrc = new CompleteTaskSource<>();
        // Invalid parameters complete the task at once, without sending a request.
        if (!checkSignQueryParas(teamId, homeCountry, agrTypeList)) {
            AppLogger.error(TAG, "params is not valid");
            taskSrc.setResult(null);
            return taskSrc.getTask();
        }

        List<AgreementQueryReqInfo> reqInfoList = buildQueryAgreementReqBean(homeCountry, agrTypeList);
        HttpRequestSender.sendRequest(
            new QueryAgcAgreementRequest(teamId, reqInfoList, callMicroServiceBy),
            response -> {
                if (response == null || !response.isOk()) {
                    String msg =
                        response == null ? "agcDeveloperSignQuerySync, response is null." : "agcDeveloperSignQuerySync failed";
                    AppLogger.error(TAG, msg);
                    taskSrc.setResult(null);
                    return;
                }
                // The parsed bean is passed through without a null check.
                taskSrc.setResult(response.getHttpBean(AgreementQueryRspBean.class));
            });
        return taskSrc.getTask();
    }

    /**
     * Queries version info for type 1165 and reports the first result whose URL info has type
     * 1165. The callback gets -1 for a failed response, a missing or empty result list, or no
     * matching entry; a null callback returns with no request sent.
     */
    public void queryPrivacyStatementVersion(ResponseCallback callback, String appId, String countryCode) {
        AppLogger.info(TAG,"Enter queryPrivacyStatementVersion");
        if (callback == null) {
            AppLogger.warn(TAG, "callback is null");
            return;
        }

        HttpRequestSender.sendRequest(
            new QueryAgcAgreementVersionRequest(1165, appId ,  countryCode),
            response -> {
                if (response == null || !response.isOk()) {
                    AppLogger.info(TAG,"query agc agreement version with response is invalid");
                    callback.onResponse(-1, null);
                    return;
                }
                QueryAgcAgreementVersionRsp rsp = response.getHttpBean(QueryAgcAgreementVersionRsp.class);
                if (rsp == null || ListUtils.isEmpty(rsp.getQueryResultList())) {
                    AppLogger.error(TAG, "query privacy statement from agc server with response is invalid");
                    callback.onResponse(-1, null);
                    return;
                }
                QueryAgcAgreementVersionResult info = null;
                // Entries with null URL info are skipped, and the loop stops at the first match.
                for (QueryAgcAgreementVersionResult agreementInfo : rsp.getQueryResultList()) {
                    if (agreementInfo.getAgreementUrlInfo() != null
                        && agreementInfo.getAgreementUrlInfo().getAgrType() == 1165) {
                        info = agreementInfo;
                        break;
                    }
                }
                if (info == null) {
                    callback.onResponse(-1, null);
                    return;
                }
                callback.onResponse(0, info);
            });
    }

    /**
     * Sends a UserAgreementRequest marked CALL_MICROSERVICE_BY_USER; signUserAgreement sends the
     * same request class marked CALL_MICROSERVICE_BY_TEAM, and that marker is the only difference
     * between the two requests.
     */
    public void queryUserAgreement(ResponseCallback callback, String appId) {
        AppLogger.info(TAG,"Enter queryUserAgreement");
        if (callback == null) {
            AppLogger.warn(TAG, "callback is null");
            return;
        }

        HttpRequestSender.sendRequest(
            new UserAgreementRequest(ServerConstants.CALL_MICROSERVICE_BY_USER, appId),
            response -> {
                if (response == null || !response.isOk()) {
                    AppLogger.info(TAG, "query user agreement with response is invalid");
                    callback.onResponse(-1, null);
                    return;
                }
                // Unlike the version queries, the parsed bean is not checked here, so code 0 comes
                // with whatever getHttpBean returns.
                callback.onResponse(0, response.getHttpBean(UserAgreementQueryRspBean.class));
            });
    }

    /**
     * Reports the first version entry of type 345. A null list gives -1 directly, while an empty
     * list finds no match and also gives -1.
     */
    public void queryUserAgreementVersion(ResponseCallback callback, String appId) {
        AppLogger.info(TAG, "Enter queryUserAgreementVersion");
        if (callback == null) {
            AppLogger.warn(TAG, "callback is null");
            return;
        }

        HttpRequestSender.sendRequest(
            new QueryUserAgreementVersionRequest(appId),
            response -> {
                if (response == null || !response.isOk()) {
                    AppLogger.info(TAG, "queryUserAgreementVersion with response is invalid");
                    callback.onResponse(-1, null);
                    return;
                }
                QueryUserAgreementVersionRspBean rsp = response.getHttpBean(QueryUserAgreementVersionRspBean.class);
                if (rsp == null || rsp.getVersionInfoList() == null) {
                    AppLogger.warn(TAG, "queryUserAgreementVersionRspBean is invalid");
                    callback.onResponse(-1, null);
                    return;
                }
                AgreementVersionInfo userAgreementInfo = null;
                for (AgreementVersionInfo versionInfo : rsp.getVersionInfoList()) {
                    if (versionInfo.getAgrType() == 345) {
                        userAgreementInfo = versionInfo;
                        break;
                    }
                }
                if (userAgreementInfo == null) {
                    AppLogger.info(TAG, "userAgreementInfo is null");
                    callback.onResponse(-1, null);
                    return;
                }
                callback.onResponse(0, userAgreementInfo);
            });
    }

    /**
     * uid is only checked for emptiness; the request itself is built from appId and the sign list.
     */
    public void signAgcAgreement(String uid,
        String appId,
        List<AgreementSignReqInfo> agreementSignReqInfoList,
        ResponseCallback callback) {
        AppLogger.info(TAG, "Enter signAgcAgreement");
        if (callback == null) {
            AppLogger.error(TAG,"callback is null");
            return;
        }

        // As in the other methods, invalid input reports -1 with null data through the callback.
        if (StringUtils.isNullOrEmpty(uid) || StringUtils.isNullOrEmpty(appId)
                || ListUtils.isEmpty(agreementSignReqInfoList)) {
            AppLogger.warn(TAG,"uid or teamId or signList is null");
            callback.onResponse(-1, null);
            return;
        }

        HttpRequestSender.sendRequest(
            new SignAgcAgreementRequest(appId, agreementSignReqInfoList),
            response -> {
                if (response == null || !response.isOk()) {
                    AppLogger.error(TAG, "signAgcAgreement with response is invalid");
                    callback.onResponse(-1, null);
                    return;
                }
                // As with the query methods, the bean is forwarded with code 0 without a null
                // check.
                AgreementSignRspBean agreementSignRspBean = response.getHttpBean(AgreementSignRspBean.class);
                callback.onResponse(0, agreementSignRspBean);
            });
    }

    /**
     * The callback receives the parsed sign response with code 0, or -1 and null on a failed
     * response.
     */
    public void signUserAgreement(ResponseCallback callback, String appId) {
        AppLogger.info(TAG,"Enter signUserAgreement");
        if (callback == null) {
            AppLogger.warn(TAG,"callback is null");
            return;
        }

        HttpRequestSender.sendRequest(
            new UserAgreementRequest(ServerConstants.CALL_MICROSERVICE_BY_TEAM, appId),
            response -> {
                if (response == null || !response.isOk()) {
                    AppLogger.info(TAG, "sign user agreement with response is invalid");
                    callback.onResponse(-1, null);
                    return;
                }
                callback.onResponse(0, response.getHttpBean(UserAgreementSignRspBean.class));
            });
    }

    /**
     * Callback variant of the team agreement query. It applies the same three checks as
     * checkSignQueryParas, but any failure logs one error and reports -1 through the callback
     * instead of completing a task.
     */
    public void queryAgcAgreement(String teamId, String homeCountry,
        List<Integer> agrTypeList, ResponseCallback callback, int callMicroServiceBy) {
        AppLogger.info(TAG,"Enter queryAgcAgreement with country code");
        if (callback == null) {
            AppLogger.error(TAG,"callback is null");
            return;
        }
        if (StringUtils.isNullOrEmpty(teamId)
                || (StringUtils.isNullOrEmpty(homeCountry)) || !this.agrTypeList.containsAll(agrTypeList)) {
            AppLogger.error(TAG,"teamId or country code is null, or agrType is invalid");
            callback.onResponse(-1, null);
            return;
        }

        // The request entries are built exactly as in the task variant, including the 1051 country
        // adjustment.
        List<AgreementQueryReqInfo> reqInfoList = buildQueryAgreementReqBean(homeCountry, agrTypeList);
        HttpRequestSender.sendRequest(
            new QueryAgcAgreementRequest(teamId, reqInfoList, callMicroServiceBy),
            response -> {
                if (response == null || !response.isOk()) {
                    AppLogger.info(TAG,"agcAgreementQuery with response invalid");
                    callback.onResponse(-1, null);
                    return;
                }
                callback.onResponse(0, response.getHttpBean(AgreementQueryRspBean.class));
            });
    }
}
