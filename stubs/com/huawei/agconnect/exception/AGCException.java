// Stand-in for the cloud SDK core's AGCException: an error message with a numeric code.
package com.huawei.agconnect.exception;

public class AGCException extends Exception {
    private final int code;
    private final String errMsg;

    public AGCException(String errMsg, int code) {
        super(errMsg);
        this.errMsg = errMsg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String getMessage() {
        return "code: " + code + " message: " + errMsg;
    }
}
