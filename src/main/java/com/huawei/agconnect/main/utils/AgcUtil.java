/*
 * Holds static helpers for turning numeric app ids into "C"-prefixed strings and for permission
 * handling. Permission checks go to CommonUtils. Permission requests go to
 * CheckAndRequestPermissionUtil, each with a callback that either does nothing or only logs the
 * outcome, so callers get no result back from these methods.
 */
package com.huawei.agconnect.main.utils;

import android.app.Activity;
import android.content.Context;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.PermissionCallback;
import unnamed.SettingsStore;

public class AgcUtil {
    public static final String TAG = "AgcUtil";

    public static final int TWO_MILLION = 2000000;
    public static final int MILLION = 1000000;
    public static final int TEN_MILLION = 10000000;

    // Maps a numeric app id to its "C"-prefixed form, shifting ids in the low ranges.
    public static String convertAppId(long originalAppid) {
        long appId;
        // For example, 500 becomes 2000500 and "C2000500", and 3000000 becomes 2000000 and
        // "C2000000". Exactly 1000000 and anything from 10000000 up take the last branch and keep
        // their value.
        if (originalAppid < MILLION) {
            appId = TWO_MILLION + originalAppid;
        } else if (originalAppid > MILLION && originalAppid < TEN_MILLION) {
            appId = originalAppid - MILLION;
        } else {
            appId = originalAppid;
        }
        return "C" + appId;
    }

    public static boolean isHasPermissions(Context context, String[] permissions) {
        return CommonUtils.checkPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // Both callback methods are empty, so a grant or a denial has no effect here.
        CheckAndRequestPermissionUtil.requestPermission(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String deniedPermission) {
            }
        });
    }

    /**
     * Writes false for every permission name, passing "100001" as the third argument. This is
     * called only after a request has been issued. A null array would throw here, but the callers
     * in CheckAndRequestPermissionUtil reject null first.
     */
    public static void setPermissionsFirstRes(String[] permissions) {
        for (String permission: permissions) {
            SettingsStore.setBoolean(permission, false, "100001");
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        AppLogger.log(TAG, "requestPermissions requestCode = " + requestCode);
        // This variant forwards the request code and logs each denied permission and the
        // all-granted case.
        CheckAndRequestPermissionUtil.requestPermission(activity, permissions, new PermissionCallback() {
            @Override
            public void onDenied(String deniedPermission) {
                AppLogger.log(TAG, "requestPermissions onDenied permission = " + deniedPermission);
            }

            @Override
            public void onGranted() {
                AppLogger.log(TAG, "requestPermissions onGranted all permission granted");
            }
        }, requestCode);
    }
}
