/*
 * Wraps the list of UserAgreementSignReqInfo entries that form one user sign request.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import java.util.List;

public class UserAgreementSignReqBean {

    /**
     * Null until setSignInfo is called.
     */
    public List<UserAgreementSignReqInfo> signInfo;

    public List<UserAgreementSignReqInfo> getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(List<UserAgreementSignReqInfo> signInfo) {
        this.signInfo = signInfo;
    }


}
