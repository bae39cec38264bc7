/*
 * Builds a POST request to the Privacy microservice that signs a team's agreements. The sign items
 * passed at construction are serialized as a JSON array for the body. The team id is added to the
 * parent's headers under teamId. Unlike the agreement query request, the caller type is always 1,
 * and baseUrl is not overridden, so no site-based host selection happens here.
 */
package com.huawei.agconnect.main.cloud.request.agreement;

import com.huawei.agconnect.main.cloud.request.AgcPostHttpRequest;
import com.huawei.agconnect.main.cloud.serverbean.agreement.AgreementSignReqInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import unnamed.GsonUtils;

/**
 * AGC协议签署接口
 */
public class SignAgcAgreementRequest extends AgcPostHttpRequest {
    public static final String URL_PATH = "privacy/agreement/v1/developer/sign";

    public List<AgreementSignReqInfo> agreementSignReqInfoList;

    public String teamId;

    /**
     * constructor.
     *
     * @param teamIdNum team id, sent as the teamId header.
     * @param agreementSignReqInfoList request body params. The type is an list agreementSignReqInfo.
     */
    public SignAgcAgreementRequest(String teamIdNum, List<AgreementSignReqInfo> agreementSignReqInfoList) {
        super();
        this.agreementSignReqInfoList = agreementSignReqInfoList;
        this.teamId = teamIdNum;
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    @Override
    public Map<String, String> headers() {
        // teamId replaces any entry of that name already in the parent's map.
        Map<String, String> headersTmp = super.headers();

        // 设置teamId
        headersTmp.put("teamId", this.teamId);

        return headersTmp;
    }

    @Override
    public byte[] body() {
        return GsonUtils.objectToJson(agreementSignReqInfoList).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getMicroServiceName() {
        return "Privacy";
    }

    /**
     * Fixed at 1, whatever the request was built with.
     */
    @Override
    public int getCallerType() {
        return 1;
    }
}
