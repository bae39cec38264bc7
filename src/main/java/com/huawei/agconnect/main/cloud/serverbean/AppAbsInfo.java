/*
 * Gson-mapped summary of one app in an app list reply, with its name, icon, package, state and
 * device type, plus nested service-version and version lists. The class implements Serializable,
 * and both nested element classes do too, so a whole summary can be serialized as one object.
 * Numeric codes such as packageType and appState are kept as the server sends them; nothing here
 * gives them meaning.
 */
package com.huawei.agconnect.main.cloud.serverbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppAbsInfo implements Serializable {
    /**
     * A fixed value of 1L keeps serialized copies readable as long as the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = 1L;

    /**
     * The JSON key is "appID".
     */
    @SerializedName("appID")
    public int appId;

    public String appName;

    public String appIcon;

    public int packageType;

    public String remoteConfigJson;

    public String packageName;

    public String updateTime;

    /**
     * Each element also carries a lazily parsed update timestamp.
     */
    public List<ServiceVersionInfo> serviceVersionList;

    public List<VersionInfo> versionInfoList;

    public int appState;

    public int deviceType;

    public int getAppId() {
        return this.appId;
    }

    public void setAppId(int param) {
        this.appId = param;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String param) {
        this.appName = param;
    }

    public String getAppIcon() {
        return this.appIcon;
    }

    public void setAppIcon(String param) {
        this.appIcon = param;
    }

    public int getPackageType() {
        return this.packageType;
    }

    public void setPackageType(int param) {
        this.packageType = param;
    }

    public String getRemoteConfigJson() {
        return this.remoteConfigJson;
    }

    public void setRemoteConfigJson(String param) {
        this.remoteConfigJson = param;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String param) {
        this.packageName = param;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String param) {
        this.updateTime = param;
    }

    public List<ServiceVersionInfo> getServiceVersionList() {
        return this.serviceVersionList;
    }

    public void setServiceVersionList(List<ServiceVersionInfo> param) {
        this.serviceVersionList = param;
    }

    public List<VersionInfo> getVersionInfoList() {
        return this.versionInfoList;
    }

    public void setVersionInfoList(List<VersionInfo> param) {
        this.versionInfoList = param;
    }

    public int getAppState() {
        return this.appState;
    }

    public void setAppState(int param) {
        this.appState = param;
    }

    /**
     * Returns the value of deviceType.
     *
     * @return Value of the deviceType.
     */
    public int getDeviceType() {
        // Returns 0 when the reply had no deviceType key, because the field is a primitive int.
        return deviceType;
    }

    /**
     * Sets the deviceType.
     *
     * @param deviceType Indicates the deviceType to be set.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
