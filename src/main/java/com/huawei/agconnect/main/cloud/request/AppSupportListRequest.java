/*
 * Requests the supported service list from SFS, filtered by the signed-in user's saved team user
 * type and country and by an optional keyword. The keyword is also given to SearchListResponse,
 * and the list is sorted with sortType 2.
 */
package com.huawei.agconnect.main.cloud.request;

import com.huawei.agconnect.main.cloud.response.SearchListResponse;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseHttpResponse;
import unnamed.StringUtils;

/**
 * 获取支持服务列表
 */
public class AppSupportListRequest extends AgcGetHttpRequest {
    public static final String URL_PATH = "sfs/service-management/v1/usage/service/list";

    public static final String SORT_TYPE = "sortType";

    public static final String KEYWORD_KEY = "keyword";

    public static final String USER_TYPE = "userType";

    public static final String COUNTRY = "country";

    public String keyWord = "";

    public AppSupportListRequest() {
    }

    public AppSupportListRequest(String keyWord) {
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
    public BaseHttpResponse createResponse() {
        return new SearchListResponse(keyWord);
    }

    @Override
    public Map<String, String> queryParam() {
        // Each call builds a fresh map, so a change to the saved user shows on the next request.
        Map<String, String> params = new HashMap<>();
        LoginSharePreUtil loginSharePreUtil = LoginSharePreUtil.getInstance();
        // 根据当前登录的用户id获取保存的用户信息
        String uidHash = loginSharePreUtil.getUserId();
        UserInfoTable userInfoTable = UserInfoTable.getInstance();
        UserInfoEntity userInfoEntity = userInfoTable.get(uidHash);
        // With no saved entry, userType and country are left out, and only sortType and any
        // keyword are sent.
        if (userInfoEntity != null) {
            int teamUserType = userInfoEntity.getTeamUserType();
            params.put(USER_TYPE, String.valueOf(teamUserType));
            params.put(COUNTRY, userInfoEntity.getCountryCode());
        }
        params.put(SORT_TYPE, "2");
        // An empty or null keyword, including the default empty string, adds no keyword parameter.
        if (StringUtils.isNotNullOrEmpty(keyWord)) {
            params.put(KEYWORD_KEY, keyWord);
        }
        return params;
    }
}
