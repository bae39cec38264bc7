package com.huawei.agconnect.appmessaging.internal.server;

/**
 * The return object of a messaging answer: code 0 is success.
 */
public class ConnectRet {
    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
