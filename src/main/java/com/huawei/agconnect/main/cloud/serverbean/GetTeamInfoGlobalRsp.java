/*
 * Gson-mapped team info reply, holding country, real name, site and several status codes with the
 * ret status. Numeric fields use Integer, not int.
 */
package com.huawei.agconnect.main.cloud.serverbean;

public class GetTeamInfoGlobalRsp {
    /**
     * Integer stays null when the key is missing, unlike int, which would read 0, so unboxing an
     * absent value throws NullPointerException.
     */
    public Integer bankVerifyState;
    public String countryCode;
    public Integer developerStatus;
    public String realName;
    public RetBean ret;
    /**
     * May be null; check before unboxing.
     */
    public Integer siteId;
    public Integer teamType;
    public Integer verificationStatus;

    public Integer getBankVerifyState() {
        return bankVerifyState;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getDeveloperStatus() {
        return developerStatus;
    }

    public String getRealName() {
        return realName;
    }

    public RetBean getRet() {
        return ret;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public Integer getTeamType() {
        return teamType;
    }

    public Integer getVerificationStatus() {
        return verificationStatus;
    }

    public void setBankVerifyState(Integer bankVerifyState) {
        this.bankVerifyState = bankVerifyState;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeveloperStatus(Integer developerStatus) {
        this.developerStatus = developerStatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setTeamType(Integer teamType) {
        this.teamType = teamType;
    }

    public void setVerificationStatus(Integer verificationStatus) {
        this.verificationStatus = verificationStatus;
    }
}
