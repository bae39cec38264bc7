/*
 * Gson-mapped reply listing supported services, with their total count and the ret status.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 支持更多服务返回List
 *
 */
public class AppSupportInfoListResponse {
    /**
     * The JSON array arrives under the key "list".
     */
    @SerializedName("list")
    public List<AppSupportInfo> appSupportInfoList;
    /**
     * Comes from the reply; it is not derived from the list size.
     */
    public int totalCount;
    public RetBean ret;

    public List<AppSupportInfo> getAppSupportInfoList() {
        return appSupportInfoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public RetBean getRet() {
        return ret;
    }

    public void setAppSupportInfoList(List<AppSupportInfo> appSupportInfoList) {
        this.appSupportInfoList = appSupportInfoList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }
}
