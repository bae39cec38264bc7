/*
 * Fetches one app's information from CDS, with the app id as the last path segment and a plain
 * application/json content type.
 */
package com.huawei.agconnect.main.cloud.request;

/**
 * 获取应用信息
 */
public class AppInfoRequest extends AgcGetHttpRequest {
    public static final String URL_PATH = "cds/app-distirbution/v1/all/app/";

    public String appId;

    public AppInfoRequest(String appId) {
        this.appId = appId;
    }

    @Override
    public String contentType() {
        return "application/json";
    }

    @Override
    public String getMicroServiceName() {
        return "CDS";
    }

    @Override
    public String path() {
        // For appId "123" the path ends in all/app/123.
        return super.path() + URL_PATH + appId;
    }
}
