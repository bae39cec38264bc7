/*
 * Callbacks for an update check finishing, a red-dot refresh and a cancelled forced update.
 */
package com.huawei.agconnect.main.kit.update;

public interface CheckUpdateListener {
    void onUpdateFinish();
    void setUpdateRedPoint();
    void onForceUpdateCanceled();
}
