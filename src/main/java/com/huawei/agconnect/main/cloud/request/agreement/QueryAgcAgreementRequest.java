/*
 * Builds a POST request to the Privacy microservice that queries agreement records for a team. The
 * team id, a list of query items and a caller type are stored at construction and read only when
 * the request methods run, so changing the public fields later changes what is sent. headers()
 * adds the team id to the parent's headers, and body() serializes the list as a JSON array in
 * UTF-8. baseUrl() picks the host by caller type.
 */
package com.huawei.agconnect.main.cloud.request.agreement;

import com.huawei.agconnect.main.cloud.grs.CustomGlobalRouteManager;
import com.huawei.agconnect.main.cloud.request.AgcPostHttpRequest;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementQueryReqInfo;
import com.huawei.agconnect.main.login.UserInfoTable;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import unnamed.GsonUtils;

/**
 * AGC协议查询接口
 */
public class QueryAgcAgreementRequest extends AgcPostHttpRequest {
    public static final String URL_PATH = "privacy/agreement/v1/developer/query";

    public static final String TAG = "DeveloperSignQueryRequest";

    /**
     * Sent unchanged as the teamId header value.
     */
    public String teamId;

    /**
     * Serialized whole as the request body.
     */
    public List<AgreementQueryReqInfo> agreementQueryReqInfoList;

    public int callerType;

    /**
     * constructor.
     *
     * @param teamIdNum team id, sent as the teamId header.
     * @param agreementQueryReqInfoList request body params. The type is a list agreementQueryReqInfo.
     * @param callerTypeNum the type of caller program; 2 routes to the team's site domain.
     */
    public QueryAgcAgreementRequest(String teamIdNum, List<AgreementQueryReqInfo> agreementQueryReqInfoList,
        int callerTypeNum) {
        super();
        this.teamId = teamIdNum;
        this.agreementQueryReqInfoList = agreementQueryReqInfoList;
        this.callerType = callerTypeNum;
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    @Override
    public String baseUrl() {
        // Caller type 2 takes the host from the site id stored in the user table, resolved through
        // the route manager. Any other value, such as 1, falls back to the parent's base URL.
        if (callerType == 2) {
            int siteId = UserInfoTable.getInstance().getTeamUpSiteId();

            return CustomGlobalRouteManager.getInstance().getApigwDomainBySiteId(siteId);
        } else {
            return super.baseUrl();
        }
    }

    @Override
    public Map<String, String> headers() {
        // teamId is written into the map the parent returns, replacing any teamId entry the parent
        // already put there.
        Map<String, String> headersTmp = super.headers();

        // 设置teamId
        headersTmp.put("teamId", this.teamId);

        return headersTmp;
    }

    @Override
    public byte[] body() {
        // The list itself is the JSON root, so the body is an array of query items rather than an
        // object wrapping them.
        return GsonUtils.objectToJson(agreementQueryReqInfoList).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getMicroServiceName() {
        return "Privacy";
    }

    @Override
    public int getCallerType() {
        return this.callerType;
    }

}
