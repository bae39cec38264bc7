/*
 * Gson payload of the agc_authInfo cookie: the @SerializedName keys set the JSON field names, and
 * teamId is written under its own field name. WebViewCookieManager fills createTime, accessToken,
 * siteId and teamId, and expireTime stays at its "3600" default unless set. Fields start as empty
 * strings, so unset values serialize as "" instead of being left out.
 */
package com.huawei.agconnect.main.webview.bean;

import com.google.gson.annotations.SerializedName;

public class AgcAuthInfo {

    @SerializedName("expiretime")
    public String expireTime = "3600";

    @SerializedName("createtime")
    public String createTime = "";

    @SerializedName("accesstoken")
    public String accessToken = "";

    @SerializedName("siteID")
    public String siteId = "";

    public String teamId = "";

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
