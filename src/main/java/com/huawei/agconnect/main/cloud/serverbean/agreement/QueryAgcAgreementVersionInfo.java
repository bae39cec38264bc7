/*
 * Holds one query condition made of agrType, country and language. It offers plain setters and
 * also chaining setters that return this, and toString formats all three values for logging.
 * Instances are added to QueryAgcAgreementVersionReq and are echoed back inside
 * QueryAgcAgreementVersionResult.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class QueryAgcAgreementVersionInfo {
    /**
     * Boxed Integer, so unlike the int agrType in the other beans it can be null, meaning not
     * given.
     */
    public Integer agrType;

    public String country;

    public String language;

    public Integer getAgrType() {
        return agrType;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public void setAgrType(Integer agrType) {
        this.agrType = agrType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The label in the output is "QueryAgreementUrlInfo", not the class name, so searches in logs
     * must use that text. Unset fields print as "null".
     */
    public String toString() {
        return "QueryAgreementUrlInfo [agrType: " +
                this.agrType +
                ", country: " +
                this.country +
                ", language: " +
                this.language +
                "]";
    }

    /**
     * Returns this so calls can be chained, for example new
     * QueryAgcAgreementVersionInfo().agrTypeSet(1).countrySet("CN").languageSet("en").
     */
    public QueryAgcAgreementVersionInfo agrTypeSet(Integer agrType) {
        this.agrType = agrType;
        return this;
    }

    public QueryAgcAgreementVersionInfo countrySet(String country) {
        this.country = country;
        return this;
    }

    public QueryAgcAgreementVersionInfo languageSet(String language) {
        this.language = language;
        return this;
    }
}
