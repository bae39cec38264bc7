// Stand-in for the FAQ base SDK's FaqWebServiceException: a failed FAQ/feedback server call with the
// HTTP or server error code (401 = the access token was refused).
package com.huawei.phoneservice.faq.base.network;

public class FaqWebServiceException extends Exception {
    public final int errorCode;

    public FaqWebServiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
