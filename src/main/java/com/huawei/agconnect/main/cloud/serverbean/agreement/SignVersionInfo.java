/*
 * Holds one signed version entry (language, version, sign time and serial number) and is filled
 * through the constructor. DetailSignInfo keeps a list of these.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class SignVersionInfo {

    public String language;

    public long signTime;

    public String serialNo;

    public long version;

    /**
     * version is taken as an int and widened into the long field, so values beyond the int range
     * can only be set through setVersion. The argument order is language, version, signTime,
     * serialNo.
     */
    public SignVersionInfo(String language, int version, long signTime, String serialNo) {
        this.language = language;
        this.version = version;
        this.signTime = signTime;
        this.serialNo = serialNo;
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

    public long getVersion() {
        return version;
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

    public void setVersion(long version) {
        this.version = version;
    }


}
