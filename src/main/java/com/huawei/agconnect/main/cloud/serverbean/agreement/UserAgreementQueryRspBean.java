/*
 * Carries an int error code, an error message and a list of UserDetailSignInfo as the reply to a
 * user agreement query.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import java.util.List;

public class UserAgreementQueryRspBean {
    public int errorCode;

    public String errorMessage;

    /**
     * The field is signInfo but the accessors are getUserSignInfoList and setUserSignInfoList. It
     * is null until set.
     */
    public List<UserDetailSignInfo> signInfo;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<UserDetailSignInfo> getUserSignInfoList() {
        return signInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setUserSignInfoList(List<UserDetailSignInfo> signInfo) {
        this.signInfo = signInfo;
    }


}
