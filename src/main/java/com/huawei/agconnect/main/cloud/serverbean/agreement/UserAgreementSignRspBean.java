package com.huawei.agconnect.main.cloud.serverbean.agreement;

/**
 * Answer of the user agreement sign call (as.user.sign): errorCode 0 means signed.
 */
public class UserAgreementSignRspBean {
    public int errorCode;

    public String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
