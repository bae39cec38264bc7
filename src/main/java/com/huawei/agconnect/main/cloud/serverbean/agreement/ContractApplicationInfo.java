/*
 * Holds the prmId and developerName attached to an agreement sign request through
 * AgreementSignReqInfo.setContractApplicationInfo.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class ContractApplicationInfo {

    public String developerName;

    public String prmId;

    /**
     * Takes prmId first and developerName second, the reverse of the field order, so swapping the
     * arguments silently swaps the values.
     */
    public ContractApplicationInfo(String prmId, String developerName) {
        this.prmId = prmId;
        this.developerName = developerName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPrmId() {
        return prmId;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setPrmId(String prmId) {
        this.prmId = prmId;
    }


}
