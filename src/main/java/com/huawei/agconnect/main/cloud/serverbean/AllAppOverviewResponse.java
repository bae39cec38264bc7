/*
 * Gson-mapped reply for the all-app overview, holding the entry list, the ret status object and a
 * total count.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import java.util.List;

public class AllAppOverviewResponse {
    public List<AllAppOverviewItem> allAppOverviewList;

    public RetBean ret;

    /**
     * Read from the reply as its own value; it is not computed from the list size.
     */
    public int total;

    public List<AllAppOverviewItem> getAllAppOverviewList() {
        return this.allAppOverviewList;
    }

    public void setAllAppOverviewList(List<AllAppOverviewItem> param) {
        this.allAppOverviewList = param;
    }

    public RetBean getRet() {
        return this.ret;
    }

    public void setRet(RetBean param) {
        this.ret = param;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int param) {
        this.total = param;
    }
}
