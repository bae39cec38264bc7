package com.huawei.agconnect.main.cloud.serverbean.agreement;

/**
 * Answer of the user agreement sign call (as.user.sign): errorCode 0 means signed.
 */
public class UserAgreementSignRspBean {
    public int errorCode;

    public String errorMessage;
}
