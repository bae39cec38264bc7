/*
 * Pairs a RetBean with the list of DeveloperSignRecord entries as one sign response. Both fields
 * stay null until set.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import com.huawei.agconnect.main.cloud.serverbean.RetBean;

import java.util.List;

public class AgreementSignRspBean {

    public RetBean ret;

    /**
     * Not initialised, so the list may be null when no records were set.
     */
    public List<DeveloperSignRecord> signRecords;

    public RetBean getRet() {
        return ret;
    }

    public List<DeveloperSignRecord> getSignRecords() {
        return signRecords;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public void setSignRecords(List<DeveloperSignRecord> signRecords) {
        this.signRecords = signRecords;
    }


}
