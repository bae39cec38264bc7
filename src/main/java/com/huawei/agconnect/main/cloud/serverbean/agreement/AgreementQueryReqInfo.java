/*
 * Carries the three values of an agreement query, agrType, country and count. They are filled
 * through the single constructor and can be changed later through setters.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class AgreementQueryReqInfo {

    public int agrType;

    public String country;

    public int count;

    /**
     * The only constructor, so an instance always starts with all three values given.
     */
    public AgreementQueryReqInfo(int agrType, String country, int count) {
        this.agrType = agrType;
        this.country = country;
        this.count = count;
    }

    /**
     * The accessor pair is named AgreementType while the field is agrType, so code that reads the
     * field directly uses a different name for the same value.
     */
    public int getAgreementType() {
        return agrType;
    }

    public int getCount() {
        return count;
    }

    public String getCountry() {
        return country;
    }

    public void setAgreementType(int agrType) {
        this.agrType = agrType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountry(String country) {
        this.country = country;
    }


}
