/*
 * Requests hot services from SFS for a user type and country, both sent as query parameters.
 */
package com.huawei.agconnect.main.cloud.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取热门支持应用
 *
 */
public class AppHotSupportListRequest extends AgcGetHttpRequest {
    public static final String URL_PATH = "sfs/service-billboard/v1/usage/service/hot";
    public static final String USER_TYPE = "userType";
    public static final String COUNTRY = "country";
    public int userType;
    public String country;

    public AppHotSupportListRequest(int userType, String country) {
        this.userType = userType;
        this.country = country;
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
    public Map<String, String> queryParam() {
        // userType is sent as its decimal string, so 3 becomes "3", and a null country is stored
        // as a null value in the HashMap.
        Map<String, String> params = new HashMap<>();
        params.put(USER_TYPE, String.valueOf(userType));
        params.put(COUNTRY, country);
        return params;
    }
}
