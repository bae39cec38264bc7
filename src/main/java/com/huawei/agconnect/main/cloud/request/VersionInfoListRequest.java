/*
 * Lists the version entries of one app from the CDS service, keyed by the int appId given at
 * construction.
 */
package com.huawei.agconnect.main.cloud.request;

import java.util.HashMap;
import java.util.Map;

/**
 * VersionInfoListRequest
 *
 */
public class VersionInfoListRequest extends AgcGetHttpRequest {
    public static final String URL_PATH = "cds/app-distirbution/v1/all/app/version-list";
    public final int appId ;

    public VersionInfoListRequest(int appId) {
        this.appId = appId;
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    /**
     * appId goes out as a decimal string under the lowercase key appid, e.g. 1024 becomes
     * appid=1024.
     */
    @Override
    public Map<String, String> queryParam() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("appid", appId + "");
        return queryMap;
    }

    @Override
    public String getMicroServiceName() {
        return "CDS";
    }
}
