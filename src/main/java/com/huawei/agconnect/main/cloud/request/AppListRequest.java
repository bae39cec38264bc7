/*
 * Requests one page of apps from CDS, sending the start offset and page size as query parameters
 * along with fixed orderBy and packageType values. An app name filters the list only when it is
 * non-empty, and it is also handed to SearchListResponse.
 */
package com.huawei.agconnect.main.cloud.request;

import com.huawei.agconnect.main.cloud.response.SearchListResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseHttpResponse;
import unnamed.StringUtils;

/**
 * agc接口-获取应用列表
 */
public class AppListRequest extends AgcGetHttpRequest {
    public static final String URL_PATH = "cds/app-distirbution/v2/all/app/list/";

    public static final String ORDER_BY_KEY = "orderBy";
    public static final String PACKAGE_TYPE_KEY = "packageType";

    public static final String APP_NAME = "appName";
    public static final String REC_COUNT_KEY = "fromRecCount";
    public static final String MAX_REQ_COUNT_KEY = "maxReqCount";

    public int fromRecCount;
    public int maxReqCount;
    public String appName;

    /**
     * Delegates the paging fields to the two-argument constructor, which on its own leaves appName
     * null.
     */
    public AppListRequest(int fromRecCount, int maxReqCount, String appName) {
        this(fromRecCount, maxReqCount);
        this.appName = appName;
    }

    public AppListRequest(int fromRecCount, int maxReqCount) {
        this.fromRecCount = fromRecCount;
        this.maxReqCount = maxReqCount;
    }

    @Override
    public String getMicroServiceName() {
        return "CDS";
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new SearchListResponse(appName);
    }

    @Override
    public Map<String, String> queryParam() {
        // For (0, 20) the map holds fromRecCount=0, maxReqCount=20, orderBy=1 and
        // packageType=1,2,3,4.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put(REC_COUNT_KEY, String.valueOf(fromRecCount));
        queryParams.put(MAX_REQ_COUNT_KEY, String.valueOf(maxReqCount));
        queryParams.put(ORDER_BY_KEY, "1");
        queryParams.put(PACKAGE_TYPE_KEY, "1,2,3,4");
        // A null or empty name adds no appName key.
        if (StringUtils.isNotNullOrEmpty(appName)) {
            queryParams.put(APP_NAME, appName);
        }
        return queryParams;
    }
}
