/*
 * Gson-mapped reply to an authorization-code exchange, holding the access and refresh tokens, the
 * expiry, the user id, the country and display data, plus the ret status.
 */
package com.huawei.agconnect.main.cloud.serverbean;

public class AuthCodeResponse {
    public RetBean ret;
    public String accessToken;
    public String refreshToken;
    /**
     * Expiry is kept as the server's string; callers must parse it themselves.
     */
    public String expireTime;
    public String uid;
    public String countryCode;
    public String displayName;
    /**
     * The photo location is held as a plain string, not a parsed URI object.
     */
    public String photoUriString;

    public RetBean getRet() {
        return ret;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhotoUriString() {
        return photoUriString;
    }

    public void setPhotoUriString(String photoUriString) {
        this.photoUriString = photoUriString;
    }
}
