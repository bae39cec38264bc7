/*
 * Holds one user's sign choice for an agreement: type, country, language and whether they agree.
 * It can be built empty or with country, language and agreement, and agrType is always set
 * separately.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class UserAgreementSignReqInfo {

    public int agrType;

    public String country = "";

    public String language = "";

    public boolean isAgree;

    /**
     * Keeps the defaults: agrType 0, country and language "", and isAgree false.
     */
    public UserAgreementSignReqInfo() {

    }

    /**
     * Does not set agrType, which stays 0 until setAgreementType is called. The given country and
     * language replace the "" defaults, even when null.
     */
    public UserAgreementSignReqInfo(String country, String language, boolean isAgree) {
        this.isAgree = isAgree;
        this.country = country;
        this.language = language;
    }

    public int getAgreementType() {
        return agrType;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Together with setAgree, this exposes the isAgree field under the property name agree.
     */
    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public void setAgreementType(int agreementType) {
        this.agrType = agreementType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


}
