/*
 * Recognises VR-only apps by the application metadata entry com.huawei.android.vr.application.mode
 * having the value vr_only. For such a package it builds an intent with the VR prompt action and
 * the exit toast extra set to false.
 */
package com.huawei.appmarket.support.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.huawei.appgallery.foundation.launcher.api.AbsLaunchInterceptor;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.Logger2;
import unnamed.PackageInfoProvider;

/**
 * VRAppDefaultInterceptor, 处理VR应用的拉起
 */
public class VRAppDefaultInterceptor extends AbsLaunchInterceptor {
    private static final String TAG = "AppLauncher";

    private static final String VR_ONLY_APPLICATION_MODE = "vr_only";

    private static final String ACTION_VR_PROMPT = "com.huawei.android.vr.PROMPT";

    // 退出VR模式时，系统弹出提示框的标志位，这里传 false，不显示提示框
    public String exitToastExtra = "EXIT_SHOW_TOAST";

    public Intent getIntentByPackage(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setPackage(packageName);
        intent.setAction(ACTION_VR_PROMPT);
        // The extra key is read from a public mutable field, so changing exitToastExtra changes
        // the key for later intents.
        intent.putExtra(exitToastExtra, false);

        return intent;
    }


    public boolean isInterceptor(@NonNull String packageName) {
        PackageManager packageManager = ApplicationWrapper.getInstance().getContext().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        ApplicationInfo appInfo = PackageInfoProvider.getApplicationInfo(packageName, packageManager,
                PackageManager.GET_META_DATA);
        // A package that cannot be found, or one without metadata, is logged as not found and
        // treated as a non-VR app.
        if (appInfo == null || appInfo.metaData == null) {
            Logger2.e(TAG, "not found:" + packageName);
            return false;
        }
        String applicationMode = appInfo.metaData.getString("com.huawei.android.vr.application.mode");
        // getString yields null when the key is missing or holds a non-string value; calling
        // equals on the constant turns that into false.
        if (VR_ONLY_APPLICATION_MODE.equals(applicationMode)) {
            Logger2.i(TAG, packageName + " is VR app.");
            return true;
        }
        return false;
    }
}
