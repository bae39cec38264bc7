/*
 * Wraps the list of UserAgreementQueryReqInfo entries for a user agreement query.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import java.util.List;

public class UserAgreementQueryReqBean {

    public List<UserAgreementQueryReqInfo> agrInfo;

    /**
     * The accessors use the name AgreementInfo while the field is agrInfo. The list is null until
     * set.
     */
    public List<UserAgreementQueryReqInfo> getAgreementInfo() {
        return agrInfo;
    }

    public void setAgreementInfo(List<UserAgreementQueryReqInfo> agreementQueryReqInfo) {
        this.agrInfo = agreementQueryReqInfo;
    }


}
