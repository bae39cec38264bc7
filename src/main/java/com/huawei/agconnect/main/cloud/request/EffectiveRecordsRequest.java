/*
 * Fetches effective interaction records from the CIS service for the logged-in user's team.
 * newInstance() looks up the stored user id, loads that user's info and takes the team country
 * code and user type from it. It returns null when the record or a usable country is missing.
 * queryParam() then turns those values, the current language and the top-message flag into GET
 * parameters.
 */
package com.huawei.agconnect.main.cloud.request;

import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.utils.LanguageUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.StringUtils;

/**
 * EffectiveRecordsRequest
 *
 */
public class EffectiveRecordsRequest extends AgcGetHttpRequest {
    public static final String TAG = "EffectiveRecordsRequest";
    public static final String URL_PATH = "cis/interactive_service/v1/effective/records";
    public String country;
    public int userType;
    public boolean topMessage = false;

    /**
     * Constructor EffectiveRecordsRequest
     *
     * @param isTopMessage top message flag
     * @param userType     user_type
     * @param country      country code
     */
    public EffectiveRecordsRequest(boolean isTopMessage, int userType, String country) {
        this.topMessage = isTopMessage;
        this.country = country;
        this.userType = userType;
    }

    /**
     * Create EffectiveRecordsRequest
     *
     * @param isTopMessage top message flag
     * @return the EffectiveRecordsRequest instance
     */
    public static EffectiveRecordsRequest newInstance(boolean isTopMessage) {
        String uid = LoginSharePreUtil.getInstance().getUserId();
        UserInfoEntity accountInfoDb = UserInfoTable.getInstance().get(uid);
        if (accountInfoDb == null) {
            AppLogger.logError(TAG, "accountInfoDb is null!");
            return null;
        }
        String country = accountInfoDb.getTeamCountryCode();
        if (StringUtils.isNullOrEmpty(country) || "null".equals(country)) {
            AppLogger.logError(TAG, "country is null!");
            return null;
        }
        return new EffectiveRecordsRequest(isTopMessage, accountInfoDb.getTeamUserType(), country);
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }

    /**
     * A fresh map is built on each call. For example, userType 2, country "CN" and topMessage
     * false give userType=2, country=CN, langType from LanguageUtil, fromPage=1 and location=1.
     * With topMessage true, location becomes 0 and the fixed menuId is added.
     */
    @Override
    public Map<String, String> queryParam() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("userType", String.valueOf(userType));
        queryMap.put("country", country);
        queryMap.put("langType", LanguageUtil.getInstance().getAgcLanguageType(true));
        queryMap.put("fromPage", "1");
        if (topMessage) {
            queryMap.put("location", "0");
            queryMap.put("menuId", "97458334310914177");
        } else {
            queryMap.put("location", "1");
        }
        return queryMap;
    }

    @Override
    public String getMicroServiceName() {
        return "CIS";
    }
}
