/*
 * Holds the values for an agreement sign request: country, language, version and agrType come in
 * through the constructor, and a ContractApplicationInfo can be attached afterwards. Only setters
 * and getters follow, with no checks on any value.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class AgreementSignReqInfo {

    public int agrType;

    /**
     * The constructor does not set this field, so it stays null unless setContractApplicationInfo
     * is called.
     */
    public ContractApplicationInfo contractApplicationInfo;

    /**
     * The empty-string defaults for country and language are always overwritten by the
     * constructor, so passing null there leaves null, not "".
     */
    public String country = "";

    public long version;

    public String language = "";

    /**
     * The parameter order (country, language, version, agrType) differs from the field order, and
     * version is a long while agrType is an int. For example, new AgreementSignReqInfo("CN", "zh",
     * 3L, 1) sets version 3 and agrType 1.
     */
    public AgreementSignReqInfo(String country, String language, long version, int agrType) {
        this.version = version;
        this.country = country;
        this.language = language;
        this.agrType = agrType;
    }

    public int getAgreementType() {
        return agrType;
    }

    public ContractApplicationInfo getContractApplicationInfo() {
        return contractApplicationInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public long getVersion() {
        return version;
    }

    /**
     * Writes agrType, even though the method name says AgreementType.
     */
    public void setAgreementType(int value) {
        this.agrType = value;
    }

    public void setContractApplicationInfo(ContractApplicationInfo contractApplicationInfo) {
        this.contractApplicationInfo = contractApplicationInfo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVersion(long version) {
        this.version = version;
    }


}
