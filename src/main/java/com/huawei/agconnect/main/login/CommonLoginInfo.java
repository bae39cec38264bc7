/*
 * Holds one login result in a single shape, whichever sign-in path produced it. LoginResultManager
 * fills it, and LoginManager.afterLoginSucceeded reads it to block minors, sync domains and save
 * the login.
 */
package com.huawei.agconnect.main.login;

public class CommonLoginInfo {

    /**
     * Set to LoginConstants.LOGIN_TYPE_HMS (0) or LOGIN_TYPE_LITESDK (1) by the converters, then
     * saved by afterLoginSucceeded.
     */
    public int loginType;

    /**
     * Only the AuthHuaweiId converter fills this; lite logins leave it null.
     */
    public String accessToken;

    public String userId;

    public String displayName;

    public String headPicUrl;

    public String countryCode;

    public String srvCountryCode;

    /**
     * Values 1 and 2 (minor, child) make afterLoginSucceeded refuse the login; 0 and any other
     * value let it continue.
     */
    public int ageGroupFlag;

    public String getAccessToken() {
        return accessToken;
    }

    public int getAgeGroupFlag() {
        return ageGroupFlag;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getSrvCountryCode() {
        return srvCountryCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAgeGroupFlag(int ageGroupFlag) {
        this.ageGroupFlag = ageGroupFlag;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setSrvCountryCode(String srvCountryCode) {
        this.srvCountryCode = srvCountryCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
