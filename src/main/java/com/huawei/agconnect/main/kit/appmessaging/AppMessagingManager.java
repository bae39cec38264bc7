/*
 * Passes an on/off flag for in-app message fetching straight to AGConnectAppMessaging and logs it.
 * Unlike the crash and APMS switches, the flag is not stored, so this class cannot read it back.
 */
package com.huawei.agconnect.main.kit.appmessaging;

import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;

import unnamed.AppLogger;

/**
 * AppMessaging manager
 *
 */
public final class AppMessagingManager {
    public static final String TAG = "AppMessagingManager";

    public static void setFetchMessageEnabled(boolean enable) {
        AppLogger.info(TAG, "setFetchMessageEnable: " + enable);
        AGConnectAppMessaging.getInstance().setFetchMessageEnable(enable);
    }
}
