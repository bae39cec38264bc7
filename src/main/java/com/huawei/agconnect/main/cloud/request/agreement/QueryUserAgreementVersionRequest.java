/*
 * Builds a POST request that asks the terms service for the version of one user agreement in a
 * given country. body() sends a JSON bean holding a single query item with the fixed agreement
 * type 345 and the stored country code. headers() parses the system terms domain from the routing
 * manager to fill a Host header alongside fixed connection headers. The host is resolved again on
 * each headers() call. A base URL that cannot be parsed yields an empty header map instead of an
 * exception.
 */
package com.huawei.agconnect.main.cloud.request.agreement;

import android.text.TextUtils;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserAgreementQueryReqBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserAgreementQueryReqInfo;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger2;
import unnamed.BaseHttpRequest;
import unnamed.GsonUtils;
import unnamed.HttpResponse;

/**
 * QueryUserAgreementVersionRequest.
 */
public class QueryUserAgreementVersionRequest extends BaseHttpRequest {
    public static final String TAG = "QueryUserAgreementVersion";

    /**
     * Returned as is rather than appended to a parent path, so it carries its own leading slash.
     */
    public static final String URL_PATH = "/agreementservice/common/user/getVersion";

    public String countryCode;

    /**
     * constructor.
     *
     * @param countryCodeTmp country code.
     */
    public QueryUserAgreementVersionRequest(String countryCodeTmp) {
        super();
        this.countryCode = countryCodeTmp;
    }

    @Override
    public HttpMethod httpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String baseUrl() {
        // 调用GRS服务，获取基地址中心http域名
        return GrsManager.getInstance().getTermsDomain4System();
    }

    @Override
    public String path() {
        return URL_PATH;
    }

    @Override
    public Map<String, String> queryParam() {
        // No query string is added; every parameter travels in the body.
        return Collections.emptyMap();
    }

    @Override
    public byte[] body() {
        // The agreement type is fixed at 345 for this request.
        UserAgreementQueryReqBean request = buildReqBean(countryCode, 345);
        String reqBody = GsonUtils.objectToJson(request);

        return reqBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> headers() {
        URL urlTemp = null;
        // MalformedURLException is a subclass of IOException, so a base URL that cannot be parsed
        // is caught here and leaves urlTemp null.
        try {
            urlTemp = new URL(baseUrl());
        } catch (IOException ex) {
            AppLogger2.error(TAG, "signHttpReq IOException error");
        }

        // An empty map is returned instead of throwing, so the request carries no headers at all
        // in this case.
        if (urlTemp == null) {
            AppLogger2.error(TAG, "tempUrl is null");
            return new HashMap<>(16);
        }
        // Only the host part of the base URL is used; a URL with scheme, host and path yields just
        // the host name.
        return obtainHeader(urlTemp.getHost());
    }

    @Override
    public HttpResponse createResponse() {
        return new AgcHttpResponse();
    }

    @Override
    public String contentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public boolean validHeaderMap(Map<String, String> headerMap) {
        return true;
    }

    /**
     * When the country code is null or empty, the bean is returned without agreement info, so the
     * body carries no query item.
     */
    private UserAgreementQueryReqBean buildReqBean(String countryCode, int agreementType) {
        UserAgreementQueryReqBean requestBean = new UserAgreementQueryReqBean();
        if (TextUtils.isEmpty(countryCode)) {
            AppLogger2.warn(TAG, "countryCode is empty");
            return requestBean;
        }

        UserAgreementQueryReqInfo queryReqInfo = new UserAgreementQueryReqInfo();
        queryReqInfo.setAgreementType(agreementType);
        queryReqInfo.setCountry(countryCode);

        // The capacity of 10 only presizes the list; it holds exactly one item here.
        List<UserAgreementQueryReqInfo> reqInfoList = new ArrayList<>(10);
        reqInfoList.add(queryReqInfo);

        requestBean.setAgreementInfo(reqInfoList);

        return requestBean;
    }

    /**
     * This fixed set, with Host from the parsed domain, is the complete header map; nothing from a
     * parent is merged in.
     */
    private HashMap<String, String> obtainHeader(String host) {
        HashMap<String, String> formMap = new HashMap<>(16);
        formMap.put("Content-Type", "text/plain; charset=UTF-8");
        formMap.put("Content-Encoding", "gzip");
        formMap.put("Connection", "Keep-Alive");
        formMap.put("User-Agent", "Android/1.0");
        formMap.put("Host", host);

        return formMap;
    }
}
