/*
 * Reports one agreement's state for a user: type, branch, content tag, country, language, whether
 * they agreed and need to sign, and the signed, latest and sign-time values.
 * UserAgreementQueryRspBean returns a list of these.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class UserDetailSignInfo {

    public int agrType;

    public int branchId;

    public String contentTag;

    public String country;

    /**
     * The accessors are getIsAgree and setIsAgree rather than the isX form used elsewhere. The
     * field is false until set.
     */
    public boolean isAgree;

    public String language;

    /**
     * latestVersion, signTime and version are boxed Longs, so they can be null. Unboxing any of
     * them while it is null, for example when comparing version with latestVersion as longs,
     * throws NullPointerException.
     */
    public Long latestVersion;

    /**
     * A plain boolean, so it is false until setNeedSign is called.
     */
    public boolean needSign;

    /**
     * Kept separately from version, and nothing here checks that the two fit together.
     */
    public Long signTime;

    public Long version;

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getContentTag() {
        return contentTag;
    }

    public String getCountry() {
        return country;
    }

    public boolean getIsAgree() {
        return isAgree;
    }

    public String getLanguage() {
        return language;
    }

    public Long getLatestVersion() {
        return latestVersion;
    }

    public boolean getNeedSign() {
        return needSign;
    }

    public Long getSignTime() {
        return signTime;
    }

    public Long getVersion() {
        return version;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIsAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatestVersion(Long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setSignTime(Long signTime) {
        this.signTime = signTime;
    }

    public void setVersion(Long version) {
        this.version = version;
    }


}
