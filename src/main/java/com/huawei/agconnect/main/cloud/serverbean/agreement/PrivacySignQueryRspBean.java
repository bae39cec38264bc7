/*
 * Pairs a RetBean with an int signFlag as the reply to a privacy sign query.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import com.huawei.agconnect.main.cloud.serverbean.RetBean;

public class PrivacySignQueryRspBean {
    public RetBean ret;

    /**
     * Starts at 0 until set, so a reply that leaves it unset cannot be told apart from an explicit
     * 0.
     */
    public int signFlag;

    public RetBean getRet() {
        return ret;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }
}
