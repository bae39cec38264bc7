/*
 * Records one developer signing: agreement type, country, language, serial number, sign time, user
 * id and version. The values are set one by one through setters, since there is no constructor.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class DeveloperSignRecord {

    public int agrType;

    public String country;

    public String language;

    public String serialNo;

    /**
     * Stored as a long, and it starts at 0 until set, just like userId and version.
     */
    public long signTime;

    public long userId;

    public long version;

    public int getAgrType() {
        return agrType;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public long getSignTime() {
        return signTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getVersion() {
        return version;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersion(long version) {
        this.version = version;
    }


}
