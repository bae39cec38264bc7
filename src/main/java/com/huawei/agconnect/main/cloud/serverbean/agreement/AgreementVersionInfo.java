/*
 * Holds one agreement version entry, made of branchId, agrType, country and latestVersion, as
 * plain fields with getters and setters. It has no constructor, so the numbers start at 0 and
 * country at null.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class AgreementVersionInfo {

    public int branchId;

    public int agrType;

    public String country;

    /**
     * Stored as a long, unlike the int fields around it.
     */
    public long latestVersion;

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }


}
