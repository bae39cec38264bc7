package com.huawei.agconnect.main.kit.function.bean;

/**
 * The result code and message a cloud function puts in its response; FUNCTION_RET_CODE_OK means
 * the function did its work.
 */
public class FunctionRet {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
