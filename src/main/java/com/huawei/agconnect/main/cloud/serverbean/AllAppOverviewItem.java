/*
 * Gson-mapped entry of the all-app overview list, pairing an app id with a download figure kept as
 * a string.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import com.google.gson.annotations.SerializedName;

public class AllAppOverviewItem {
    /**
     * The JSON key is "appID", not the field name.
     */
    @SerializedName("appID")
    public int appId;
    public String newDownloadA;

    public int getAppId() {
        return this.appId;
    }

    public void setAppId(int param) {
        this.appId = param;
    }

    public String getNewDownloadA() {
        return this.newDownloadA;
    }

    public void setNewDownloadA(String param) {
        this.newDownloadA = param;
    }
}
