/*
 * Gson-mapped paged app list reply, with the ret status, the returned AppAbsInfo entries and two
 * counts.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import java.util.List;

/**
 * 获取应用列表返回bean
 *
 */
public class AppListResponseBean {
    // 请求结果
    public RetBean ret;

    // 应用查询列表
    public List<AppAbsInfo> appList;

    // 返回记录数
    public int retCount;

    // 总记录数
    public int totalCount;

    public RetBean getRet() {
        return ret;
    }

    public List<AppAbsInfo> getAppList() {
        return appList;
    }

    /**
     * retCount is the number returned in this reply, while totalCount is the full number of
     * matches; for example, 20 of 57.
     */
    public int getRetCount() {
        return retCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public void setAppList(List<AppAbsInfo> appList) {
        this.appList = appList;
    }

    public void setRetCount(int retCount) {
        this.retCount = retCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
