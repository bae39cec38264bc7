package com.huawei.agconnect.auth.internal.b.c;

/**
 * Base of the auth service answers: {"ret": {"code": 0, "msg": "..."}, ...}. Code 0 is success;
 * an answer without ret counts as a failure.
 */
public class AuthResponse {
    private Ret ret;

    public boolean isSuccess() {
        return ret != null && ret.code == 0;
    }

    public int getRetCode() {
        return ret == null ? -1 : ret.code;
    }

    public String getRetMsg() {
        return ret == null ? "answer has no ret" : ret.msg;
    }

    public static class Ret {
        private int code;

        private String msg;
    }
}
