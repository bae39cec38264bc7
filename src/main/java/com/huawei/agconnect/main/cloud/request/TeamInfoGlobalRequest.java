/*
 * Requests global team information from the UPS user-permission-service for the team id passed to
 * the constructor. That id is kept in uid and sent as the teamId header on top of the inherited
 * headers.
 */
package com.huawei.agconnect.main.cloud.request;

import java.util.Map;

public class TeamInfoGlobalRequest extends AgcGetHttpRequest {
    public static final String URL_PATH = "ups/user-permission-service/v1/team-info-global";
    public String uid;

    public TeamInfoGlobalRequest(String teamId) {
        this.uid = teamId;
    }

    @Override
    public int getCallerType() {
        return 1;
    }

    @Override
    public String getMicroServiceName() {
        return "UPS";
    }

    @Override
    public Map<String, String> headers() {
        Map<String, String> map = super.headers();
        map.put("teamId", uid);
        return map;
    }

    @Override
    public String path() {
        return super.path()  + URL_PATH;
    }
}
