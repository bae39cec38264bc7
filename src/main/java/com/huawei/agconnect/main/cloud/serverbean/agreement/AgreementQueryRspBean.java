/*
 * Pairs a RetBean with a list of DetailSignInfo entries as one query response. Both stay null
 * until they are set.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import com.huawei.agconnect.main.cloud.serverbean.RetBean;

import java.util.List;

public class AgreementQueryRspBean {
    public RetBean ret;

    /**
     * Nothing initialises the list, so readers must allow for null as well as empty.
     */
    public List<DetailSignInfo> signInfoList;

    public RetBean getRet() {
        return ret;
    }

    public List<DetailSignInfo> getSignInfoList() {
        return signInfoList;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public void setSignInfoList(List<DetailSignInfo> signInfoList) {
        this.signInfoList = signInfoList;
    }


}
