package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.exception.AGCException;

/**
 * Failure of in-app messaging: code 1 for a message that can not be converted, 2 for a fetch that
 * was throttled (answered from the cache instead); other codes come from the server.
 */
public class AGCAppMessagingException extends AGCException {
    public static final int CODE_INVALID_MESSAGE = 1;

    public static final int CODE_THROTTLED = 2;

    public AGCAppMessagingException(String errMsg, int code) {
        super(errMsg, code);
    }
}
