/*
 * Gson-mapped reply holding the ret status and the queried VersionInfo list, which is null if the
 * key is absent.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import java.util.List;

/**
 * 获取版本列表返回Bean
 *
 */
public class VersionListResponseBean {
    // 请求结果
    public RetBean ret;

    // 版本查询列表
    public List<VersionInfo> versionList;

    public RetBean getRet() {
        return ret;
    }

    public List<VersionInfo> getVersionList() {
        return versionList;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    public void setVersionList(List<VersionInfo> versionList) {
        this.versionList = versionList;
    }
}
