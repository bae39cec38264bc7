package com.huawei.agconnect.main.agreement;

/**
 * What the device remembers of one agreement: whether it was accepted here, the version accepted,
 * when, and for which country. A fresh install has version 0, so any published version is newer.
 */
public class AgreementStatusEntity {

    private boolean signed;

    private long version;

    private long signedTime;

    private String countryCode = "";

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getSignedTime() {
        return signedTime;
    }

    public void setSignedTime(long signedTime) {
        this.signedTime = signedTime;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Null is kept as "".
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode == null ? "" : countryCode;
    }
}
