/*
 * Gson-mapped holder for one app adapter device type string.
 */
package com.huawei.agconnect.main.cloud.serverbean;

/**
 * 设备类型信息
 *
 */
public class DeviceType {
    // 应用主适配设备类型
    public String appAdapters;

    public String getAppAdapters() {
        return appAdapters;
    }

    public void setAppAdapters(String appAdapters) {
        this.appAdapters = appAdapters;
    }
}
