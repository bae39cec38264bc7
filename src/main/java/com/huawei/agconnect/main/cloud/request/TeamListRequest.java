/*
 * Fetches the user's team list from the UPS user-permission-service. validHeaderMap() refuses the
 * request when the headers are null, empty or carry no non-empty oauth2Token, and headers() drops
 * teamId from the inherited headers.
 */
package com.huawei.agconnect.main.cloud.request;

import java.util.Map;

import unnamed.AppLogger;
import unnamed.StringUtils;

/**
 * TeamListRequest
 *
 */
public class TeamListRequest extends AgcGetHttpRequest {
    public static final String TAG = "TeamListRequest";
    public static final String URL_PATH = "ups/user-permission-service/v1/user-team-list";

    @Override
    public int getCallerType() {
        return 1;
    }

    @Override
    public String getMicroServiceName() {
        return "UPS";
    }

    @Override
    public boolean validHeaderMap(Map<String, String> headerParam) {
        if (headerParam == null
                || headerParam.isEmpty()) {
            AppLogger.logError(TAG, "header is empty.");
            return false;
        }
        String token = headerParam.get("oauth2Token");
        if (StringUtils.isNullOrEmpty(token)) {
            AppLogger.logError(TAG, "token is empty.");
            return false;
        }

        return true;
    }

    /**
     * Any teamId the inherited headers carry is removed; if the key is absent the map is returned
     * unchanged.
     */
    @Override
    public Map<String, String> headers() {
        Map<String, String> headers = super.headers();
        headers.remove("teamId");
        return headers;
    }

    @Override
    public String path() {
        return super.path()  + URL_PATH;
    }
}
