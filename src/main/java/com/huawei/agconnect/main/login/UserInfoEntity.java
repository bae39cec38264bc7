/*
 * Holds a user's account and team attributes as a plain data object with public fields and
 * matching getters and setters, with no validation or logic of its own. Fields can be set directly
 * or through the setters, which only assign the value. Nothing ties the team fields to the
 * personal ones, so each must be filled in separately.
 */
package com.huawei.agconnect.main.login;

public class UserInfoEntity {
    public String uid;

    /**
     * siteId starts at 1 rather than null, so an entity that was never filled in still reports
     * site 1; teamSiteId below follows the same rule.
     */
    public Integer siteId = 1;

    /**
     * The numeric fields use Integer rather than int, so an unset loginType, userType,
     * teamUserType or teamUpSiteId is null, and unboxing it into an int would throw a
     * NullPointerException.
     */
    public Integer loginType;

    public String refreshToken;

    public Integer userType;

    /**
     * countryCode starts as an empty string while the other String fields start as null, so
     * callers must handle both forms of an unset value.
     */
    public String countryCode = "";

    public String verificationCountryCode;

    public String teamRoles;

    public Integer teamUserType;

    public String teamCountryCode;

    public String teamPermissions;

    public Integer teamUpSiteId;

    public String teamId;

    public Integer teamSiteId = 1;

    public String getUid() {
        return uid;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Integer getUserType() {
        return userType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getVerificationCountryCode() {
        return verificationCountryCode;
    }

    public String getTeamRoles() {
        return teamRoles;
    }

    public Integer getTeamUserType() {
        return teamUserType;
    }

    public String getTeamCountryCode() {
        return teamCountryCode;
    }

    public String getTeamPermissions() {
        return teamPermissions;
    }

    public Integer getTeamUpSiteId() {
        return teamUpSiteId;
    }

    public String getTeamId() {
        return teamId;
    }

    public Integer getTeamSiteId() {
        return teamSiteId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setVerificationCountryCode(String verificationCountryCode) {
        this.verificationCountryCode = verificationCountryCode;
    }

    public void setTeamRoles(String teamRoles) {
        this.teamRoles = teamRoles;
    }

    public void setTeamUserType(Integer teamUserType) {
        this.teamUserType = teamUserType;
    }

    public void setTeamCountryCode(String teamCountryCode) {
        this.teamCountryCode = teamCountryCode;
    }

    public void setTeamPermissions(String teamPermissions) {
        this.teamPermissions = teamPermissions;
    }

    public void setTeamUpSiteId(Integer teamUpSiteId) {
        this.teamUpSiteId = teamUpSiteId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamSiteId(Integer teamSiteId) {
        this.teamSiteId = teamSiteId;
    }

}
