/*
 * Base response bean holding a FunctionRet, which the remote config response beans extend with
 * their own payload fields.
 */
package com.huawei.agconnect.main.kit.function.bean;

/**
 * Function Response
 *
 */
public class FunctionResponseBase {
    public FunctionRet ret;

    public FunctionRet getRet() {
        return ret;
    }

    public void setRet(FunctionRet ret) {
        this.ret = ret;
    }
}
