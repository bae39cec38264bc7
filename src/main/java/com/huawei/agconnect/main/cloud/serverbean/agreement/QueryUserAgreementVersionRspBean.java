/*
 * Carries an int error code, an error message and a list of AgreementVersionInfo as the reply to a
 * user agreement version query.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import java.util.List;

public class QueryUserAgreementVersionRspBean {

    public int errorCode;

    public String errorMessage;

    /**
     * The field is versionInfo but its accessors are getVersionInfoList and setVersionInfoList. It
     * is null until set.
     */
    public List<AgreementVersionInfo> versionInfo;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<AgreementVersionInfo> getVersionInfoList() {
        return versionInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setVersionInfoList(List<AgreementVersionInfo> versionInfo) {
        this.versionInfo = versionInfo;
    }


}
