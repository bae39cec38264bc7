/*
 * Requests the all-app overview from the RS micro-service, appending its endpoint to the parent
 * path and sending the caller's map as the query parameters.
 */
package com.huawei.agconnect.main.cloud.request;

import java.util.Map;

/**
 * 获取全部应用概览
 */
public class AllAppOverviewRequest extends AgcGetHttpRequest {
    public static final String URL_PATH = "rs/distribution-operation-quality/v1/allAppOverview/";

    public Map<String, String> queryParams;

    /**
     * The map is kept by reference, so later changes by the caller show in the query.
     */
    public AllAppOverviewRequest(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    @Override
    public Map<String, String> queryParam() {
        return queryParams;
    }

    @Override
    public String getMicroServiceName() {
        return "RS";
    }
}
