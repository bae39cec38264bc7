package com.huawei.agconnect.auth;

import com.huawei.agconnect.auth.internal.b.c.AuthResponse;
import com.huawei.agconnect.exception.AGCException;

/**
 * Failure of an auth operation: a local check (with its own code) or a server answer marked
 * unsuccessful (with the answer's return code and message).
 */
public class AGCAuthException extends AGCException {
    public AGCAuthException(String errMsg, int code) {
        super(errMsg, code);
    }

    public AGCAuthException(AuthResponse response) {
        super(response.getRetMsg(), response.getRetCode());
    }
}
