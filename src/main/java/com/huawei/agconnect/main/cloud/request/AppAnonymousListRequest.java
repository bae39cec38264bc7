/*
 * Fetches the anonymous service list from SFS without any login data. It always targets the CN
 * domain, sends only the version header and accepts any header map, so it works with no user
 * signed in. The keyword is only handed to SearchListResponse, and the query carries just the sort
 * type.
 */
package com.huawei.agconnect.main.cloud.request;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.response.SearchListResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseHttpResponse;

/**
 * agc接口-获取匿名应用列表
 *
 */
public class AppAnonymousListRequest extends AgcGetHttpRequest {
    public static final String URL_PATH = "sfs/service-management/v1/usage/service/anonymous/list";

    public String keyWord = "";
    public static final String SORT_TYPE = "sortType";

    // 按序号排序
    public static final String BY_SEQUENCE_NUMBER = "2";

    public AppAnonymousListRequest() {
    }

    public AppAnonymousListRequest(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public String getMicroServiceName() {
        return "SFS";
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    @Override
    public String baseUrl() {
        return GrsManager.getInstance().getAgcServiceDomain4Cn();
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new SearchListResponse(keyWord);
    }

    @Override
    public Map<String, String> queryParam() {
        // Each call builds a new map with one entry, sortType=2.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put(SORT_TYPE, BY_SEQUENCE_NUMBER);
        return queryParams;
    }

    @Override
    public Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put(HEAD_AGC_APP_VERSION, validVersionName());
        return headers;
    }

    @Override
    public boolean validHeaderMap(Map<String, String> headersMap) {
        // 匿名服务headers没有别的东西
        return true;
    }
}
