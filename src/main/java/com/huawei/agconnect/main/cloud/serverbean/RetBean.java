package com.huawei.agconnect.main.cloud.serverbean;

import java.io.Serializable;

/**
 * Result part ("ret") of the console gateway's answers: code 0 means success, msg describes the result.
 * Serializable because TeamListResponseBean, which holds one, is.
 */
public class RetBean implements Serializable {
    public static final long serialVersionUID = 1L;

    public int code;

    public String msg;

    public int getCode() {
        return code;
    }
}
