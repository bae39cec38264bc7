/*
 * Holds the five ready-made cookie strings, each already in name=value form, that wrapCookieInfo
 * builds and syncCookie writes to the WebView store. Attributes such as domain and expiry are not
 * stored here; syncCookie appends them per cookie. Fields default to null, and wrapCookieInfo
 * returns either a fully populated instance or null, never a partial one.
 */
package com.huawei.agconnect.main.webview.bean;

public class CookieInfo {
    public String authInfoCookie;

    public String teamIdCookie;

    public String teamSiteIdCookie;

    public String devUserInfoCookie;

    public String csrfTokenCookie;

    public String getAuthInfoCookie() {
        return authInfoCookie;
    }

    public void setAuthInfoCookie(String authInfoCookie) {
        this.authInfoCookie = authInfoCookie;
    }

    public String getTeamIdCookie() {
        return teamIdCookie;
    }

    public void setTeamIdCookie(String teamIdCookie) {
        this.teamIdCookie = teamIdCookie;
    }

    public String getTeamSiteIdCookie() {
        return teamSiteIdCookie;
    }

    public void setTeamSiteIdCookie(String teamSiteIdCookie) {
        this.teamSiteIdCookie = teamSiteIdCookie;
    }

    public String getDevUserInfoCookie() {
        return devUserInfoCookie;
    }

    public void setDevUserInfoCookie(String devUserInfoCookie) {
        this.devUserInfoCookie = devUserInfoCookie;
    }

    public String getCsrfTokenCookie() {
        return csrfTokenCookie;
    }

    public void setCsrfTokenCookie(String csrfTokenCookie) {
        this.csrfTokenCookie = csrfTokenCookie;
    }
}
