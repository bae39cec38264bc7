/*
 * Listens for fold-screen display mode changes. After the parent handles a change, it sends an
 * in-app broadcast so other components can react to the new mode.
 */
package com.huawei.appgallery.foundation.deviceinfo;

import android.content.Intent;

import com.huawei.appgallery.aguikit.device.HwFoldDisplayModeListener;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.DisplayModeBroadcast;

/**
 * 折叠屏显示模式监听
 */

public class HwFoldDeviceDisplayModeListener extends HwFoldDisplayModeListener {

    @Override
    public void onScreenDisplayModeChange(int displayMode) {
        // The parent runs first, so its handling of the change is done before any receiver hears
        // of it.
        super.onScreenDisplayModeChange(displayMode);

        sendDisplayModeBroadcast();
    }

    public final void sendDisplayModeBroadcast() {
        Intent intent = new Intent();
        intent.setAction(DisplayModeBroadcast.getAction());
        // Setting the package limits delivery to receivers in this application.
        intent.setPackage(ApplicationWrapper.getInstance().getContext().getPackageName());
        ApplicationWrapper.getInstance().getContext().sendBroadcast(intent);
    }
}
