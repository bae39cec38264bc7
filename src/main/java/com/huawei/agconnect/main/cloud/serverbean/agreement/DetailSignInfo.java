/*
 * Describes the sign state of one agreement: its type, country, latest version, sign status, a
 * forced-sign flag and a list of SignVersionInfo entries. AgreementQueryRspBean returns a list of
 * these.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import java.util.List;

public class DetailSignInfo {

    public int agrType;

    /**
     * The getter is isForcedSign() and the setter is setForcedSign, so the property name differs
     * from the field name.
     */
    public boolean isForcedSign;

    public String country;

    /**
     * This is the single latest version, while versionInfoList holds one version per entry, so the
     * two are kept separately and nothing here ties them together.
     */
    public long latestVersion;

    public int signStatus;

    /**
     * Null until set, and no code here checks that it holds an entry matching latestVersion.
     */
    public List<SignVersionInfo> versionInfoList;

    public int getAgrType() {
        return agrType;
    }

    public String getCountry() {
        return country;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public List<SignVersionInfo> getVersionInfoList() {
        return versionInfoList;
    }

    public boolean isForcedSign() {
        return isForcedSign;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setForcedSign(boolean isForcedSign) {
        this.isForcedSign = isForcedSign;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setVersionInfoList(List<SignVersionInfo> versionInfoList) {
        this.versionInfoList = versionInfoList;
    }


}
