/*
 * Base for the app's gateway requests. It picks the host from GrsManager by the subclass's
 * micro-service name, builds auth headers from the logged-in account and sets the shared path
 * prefix. baseUrl asks ServerUtils for the route mode of getMicroServiceName, and for GRS it
 * chooses the user or team map by getCallerType. headers stores the login's user id in uid as it
 * builds the map, and validHeaderMap rejects maps that lack a team id or token.
 */
package com.huawei.agconnect.main.cloud.request;

import com.huawei.agconnect.main.cloud.ServerUtils;
import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.CommonLoginInfo;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.BaseHttpRequest;
import unnamed.BaseHttpResponse;
import unnamed.IdHashUtils;
import unnamed.StringUtils;

public abstract class AgcHttpRequest extends BaseHttpRequest {
    public static final String HEADER_TEAM_ID = "teamId";
    public static final String HEAD_AGC_APP_VERSION = "agc-app-version";
    public static final String HEADER_TOKEN = "oauth2Token";
    public static final String CONTENT_TYPE_UTF8_JSON = "application/json;charset=UTF-8";

    public static final String TAG = "AgcHttpRequest";

    public String uid;

    public static final String ROOT_URL = "/agc/apigw/";

    @Override
    public String baseUrl() {
        String microServiceName = getMicroServiceName();
        String routeMode = ServerUtils.getMicroServiceRouteMode(microServiceName);
        // Any mode other than exactly GRS, including null, uses the CN domain.
        if ("GRS".equals(routeMode)) {
            int callerType = getCallerType();
            // getCallerType returns 2 here, so the team domain is used unless a subclass returns
            // 1.
            if (callerType == 1) {
                // Caller status is user
                return GrsManager.getInstance().getAgcServiceDomainOnUser();
            } else {
                return GrsManager.getInstance().getAgcServiceDomainOnTeam();
            }
        } else {
            return GrsManager.getInstance().getAgcServiceDomain4Cn();
        }
    }

    public abstract String getMicroServiceName();

    @Override
    public BaseHttpResponse createResponse() {
        return new AgcHttpResponse();
    }

    @Override
    public Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        CommonLoginInfo commonLoginInfo = AccountUtils.getLoginUserInfo();
        // With no login the map is empty, which validHeaderMap rejects.
        if (commonLoginInfo == null) {
            return headers;
        }
        this.uid = commonLoginInfo.getUserId();
        // 根据当前登录的uid去拿上一次保存的团队id
        String uidHash = IdHashUtils.hash(uid);
        UserInfoEntity userInfoEntity = UserInfoTable.getInstance().get(uidHash);
        // No saved entry for the hash gives a null team id; HashMap keeps the null, and
        // validHeaderMap then fails on it.
        String teamId = userInfoEntity != null ? userInfoEntity.getTeamId() : null;
        headers.put(HEADER_TEAM_ID, teamId);
        headers.put(HEADER_TOKEN, commonLoginInfo.getAccessToken());
        headers.put(HEAD_AGC_APP_VERSION, validVersionName());
        return headers;
    }

    @Override
    public boolean validHeaderMap(Map<String, String> headersMap) {
        if (headersMap == null || headersMap.isEmpty()) {
            AppLogger.w(TAG, "header is empty.");
            return false;
        }
        if (StringUtils.isNullOrEmpty(headersMap.get(HEADER_TEAM_ID))) {
            AppLogger.w(TAG, "team id is empty.");
            return false;
        }
        if (StringUtils.isNullOrEmpty(headersMap.get(HEADER_TOKEN))) {
            AppLogger.w(TAG, "token is empty.");
            return false;
        }
        return true;
    }

    /**
     * Supplies the fixed string sent as the agc-app-version header, which AppAnonymousListRequest
     * also uses.
     */
    public String validVersionName() {
        String versionName = "1.0.2.300";
        StringUtils.isNotNullOrEmpty(versionName);
        return versionName;
    }

    @Override
    public String path() {
        // Subclasses append their endpoint to this prefix.
        return ROOT_URL;
    }

    public int getCallerType() {
        return 2;
    }
}
