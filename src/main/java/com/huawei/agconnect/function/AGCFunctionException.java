package com.huawei.agconnect.function;

import com.huawei.agconnect.exception.AGCException;

/**
 * Failure of a cloud function call: the server's error message and code, or -1 when the call did
 * not reach the server.
 */
public class AGCFunctionException extends AGCException {
    public AGCFunctionException(String errMsg, int code) {
        super(errMsg, code);
    }
}
