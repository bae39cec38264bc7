/*
 * Gson-mapped reply pairing the ret status with one AppInfo, which is null if the key is absent.
 */
package com.huawei.agconnect.main.cloud.serverbean;

/**
 * 应用信息返回Bean
 *
 */
public class AppInfoResponseBean {
    public RetBean ret;

    // 应用信息
    public AppInfo appInfo;

    public RetBean getRet() {
        return ret;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
