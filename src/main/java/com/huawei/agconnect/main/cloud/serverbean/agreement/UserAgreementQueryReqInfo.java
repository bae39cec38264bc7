/*
 * Holds one agrType and country pair used as an item in UserAgreementQueryReqBean.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class UserAgreementQueryReqInfo {

    /**
     * Starts at 0 until setAgreementType is called, and that setter is not named after the field.
     */
    public int agrType;

    public String country;

    public int getAgreementType() {
        return agrType;
    }

    public String getCountry() {
        return country;
    }

    public void setAgreementType(int agreementType) {
        this.agrType = agreementType;
    }

    public void setCountry(String country) {
        this.country = country;
    }


}
