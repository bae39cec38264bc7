/*
 * Gson-mapped reply to a token refresh, holding new access and refresh tokens, an expiry string
 * and the ret status.
 */
package com.huawei.agconnect.main.cloud.serverbean;

public class RefreshTokenResponse {
    public String accessToken;
    public String refreshToken;
    /**
     * Kept as the server's text, not parsed.
     */
    public String expireTime;
    public RetBean ret;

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

    public RetBean getRet() {
        return ret;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }
}
