/*
 * Forwards each fold-screen display mode change reported by the platform listener to the
 * ConnectionState singleton via setLevel, after logging the new mode at debug level.
 */
package com.huawei.appgallery.aguikit.device;

import com.huawei.android.fsm.HwFoldScreenManagerEx;

import unnamed.AppLogger4;
import unnamed.ConnectionState;

public class HwFoldDisplayModeListener implements HwFoldScreenManagerEx.FoldDisplayModeListener {
    @Override
    public void onScreenDisplayModeChange(int displayMode) {
        AppLogger4.INSTANCE.debug("HwFoldDisplayModeListener", "onScreenDisplayModeChange: " + "the displayMode=" + displayMode);
        ConnectionState.getInstance().setLevel(displayMode);
    }
}
