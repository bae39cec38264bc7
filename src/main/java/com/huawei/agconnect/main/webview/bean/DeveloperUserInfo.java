/*
 * Gson payload of the agc_developer_userinfo cookie, serialized with the lowercase keys expiretime
 * and siteid; both fields stay null until set, and Gson leaves null fields out of the JSON.
 */
package com.huawei.agconnect.main.webview.bean;

import com.google.gson.annotations.SerializedName;

public class DeveloperUserInfo {
    @SerializedName("expiretime")
    public String expireTime;

    @SerializedName("siteid")
    public String siteId;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
