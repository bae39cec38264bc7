// Stand-in for the update SDK's ApkUpgradeInfo: the newer version that an update check found.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String package_;
    private final int versionCode_;
    private final String version_;
    private final String newFeatures_;

    public ApkUpgradeInfo(String packageName, int versionCode, String versionName, String newFeatures) {
        this.package_ = packageName;
        this.versionCode_ = versionCode;
        this.version_ = versionName;
        this.newFeatures_ = newFeatures;
    }

    public String getPackage_() {
        return package_;
    }

    public int getVersionCode_() {
        return versionCode_;
    }

    public String getVersion_() {
        return version_;
    }

    public String getNewFeatures_() {
        return newFeatures_;
    }
}
