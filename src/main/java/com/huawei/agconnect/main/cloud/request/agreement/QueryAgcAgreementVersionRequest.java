/*
 * Builds a POST request to the Privacy microservice that asks for the address of the latest
 * version of one agreement. Agreement type, country and language are stored at construction. When
 * body() runs, they are wrapped as a single query condition inside a request whose strategy is the
 * latest-version constant. The host comes from the routing manager's system service domain rather
 * than from the parent. Headers are built fresh with only the app version, so no parent headers
 * are carried over.
 */
package com.huawei.agconnect.main.cloud.request.agreement;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.request.AgcPostHttpRequest;
import com.huawei.agconnect.main.cloud.serverbean.agreement.QueryAgcAgreementVersionInfo;
import com.huawei.agconnect.main.cloud.serverbean.agreement.QueryAgcAgreementVersionReq;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.GsonUtils;

/**
 * AGC协议获取最新版本Url的接口
 */
public class QueryAgcAgreementVersionRequest extends AgcPostHttpRequest {
    // 查询最新版本
    public static final int STRATEGY_TYPE_LATEST_VERSION = 1;

    public static final String URL_PATH = "privacy/agreement/v1/developer/getAgreementUrl";

    public int agrType;

    public String countryCode;

    public String language;

    /**
     * constructor.
     *
     * @param agrTypeTmp agreement type.
     * @param countryCodeTmp country code.
     * @param languageTmp language.
     */
    public QueryAgcAgreementVersionRequest(int agrTypeTmp, String countryCodeTmp, String languageTmp) {
        super();
        this.agrType = agrTypeTmp;
        this.countryCode = countryCodeTmp;
        this.language = languageTmp;
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    @Override
    public String baseUrl() {
        // 调用GRS服务，获取基地址中心http域名
        return GrsManager.getInstance().getAgcServiceDomain4System();
    }

    @Override
    public Map<String, String> headers() {
        // A new map is used instead of super.headers(), so agc-app-version is the only header this
        // request supplies.
        Map<String, String> headersTmp = new HashMap<>();

        headersTmp.put("agc-app-version", validVersionName());

        return headersTmp;
    }

    @Override
    public byte[] body() {
        // The three fields become one condition object. For example, agrType, countryCode and
        // language end up as the sole element of the condition list, sent with strategy 1.
        QueryAgcAgreementVersionInfo agreementVersionInfo = new QueryAgcAgreementVersionInfo()
            .agrTypeSet(agrType)
            .countrySet(countryCode)
            .languageSet(language);

        QueryAgcAgreementVersionReq agcAgreementVersionReq = new QueryAgcAgreementVersionReq()
            .strategySet(STRATEGY_TYPE_LATEST_VERSION)
            .queryConditionListSet(Arrays.asList(agreementVersionInfo));

        return GsonUtils.objectToJson(agcAgreementVersionReq).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getMicroServiceName() {
        return "Privacy";
    }

    /**
     * Returning true accepts every header map, so the one-entry map from headers() is not rejected
     * by this check.
     */
    @Override
    public boolean validHeaderMap(Map<String, String> headerMap) {
        return true;
    }
}
