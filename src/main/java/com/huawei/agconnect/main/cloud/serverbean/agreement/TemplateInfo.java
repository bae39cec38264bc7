/*
 * Describes one agreement template (agrType, country, version and language) using boxed types so
 * that each value can be absent. It offers plain setters, chaining setters that return this, and
 * toString for logging; QueryAgcAgreementVersionResult carries one of these.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class TemplateInfo {
    /**
     * Integer rather than int, so an unset type stays null instead of 0.
     */
    public Integer agrType;

    public String country;

    /**
     * A boxed Long, so unboxing it while it is null throws NullPointerException.
     */
    public Long version;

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

    public Long getVersion() {
        return version;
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

    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * Prints every field, with unset ones as "null", for example TemplateInfo [agrType: 1,
     * country: CN, version: null, language: en].
     */
    public String toString() {
        return "TemplateInfo [agrType: " +
                this.agrType +
                ", country: " +
                this.country +
                ", version: " +
                this.version +
                ", language: " +
                this.language +
                "]";
    }

    /**
     * Returns this so the four setters can be chained in any order.
     */
    public TemplateInfo agrTypeSet(Integer agrType) {
        this.agrType = agrType;
        return this;
    }

    public TemplateInfo countrySet(String country) {
        this.country = country;
        return this;
    }

    public TemplateInfo languageSet(String language) {
        this.language = language;
        return this;
    }

    public TemplateInfo versionSet(Long version) {
        this.version = version;
        return this;
    }
}
