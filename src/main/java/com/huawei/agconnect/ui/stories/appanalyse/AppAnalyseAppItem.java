package com.huawei.agconnect.ui.stories.appanalyse;

/**
 * One row of the app analysis list: the app, its device and package type labels, and the new
 * downloads over the chosen period ("\u2014" until the overview has a figure for it).
 */
public class AppAnalyseAppItem {

    private int appId;

    private String appName;

    private String appIcon;

    private String deviceType = "";

    private String appType = "";

    private String appDownloadType;

    private String appDownloadTimes;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppDownloadType() {
        return appDownloadType;
    }

    public void setAppDownloadType(String appDownloadType) {
        this.appDownloadType = appDownloadType;
    }

    public String getAppDownloadTimes() {
        return appDownloadTimes;
    }

    public void setAppDownloadTimes(String appDownloadTimes) {
        this.appDownloadTimes = appDownloadTimes;
    }
}
