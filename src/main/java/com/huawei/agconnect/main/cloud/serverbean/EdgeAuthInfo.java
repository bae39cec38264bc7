/*
 * Holder for edge auth data whose fields start with defaults, so the getters return these values
 * until a setter or deserialization replaces them.
 */
package com.huawei.agconnect.main.cloud.serverbean;

public class EdgeAuthInfo {
    /**
     * Defaults to the string "3600"; the other fields default to empty strings rather than null.
     */
    public String expireTime = "3600";
    public String createTime = "";
    public String accessToken = "";
    public String siteId = "";
    public String teamId = "";

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getExpireTime() {
        return this.expireTime;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
