/*
 * Checks and requests runtime permissions through the shared PermissionChecker. Each method first
 * rejects null arguments. After a request is handed off, AgcUtil.setPermissionsFirstRes stores
 * false for every requested permission, whatever the user later decides, because the write happens
 * straight after the request call and not in the callback.
 */
package com.huawei.agconnect.main.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import unnamed.AppLogger;
import unnamed.PermissionCallback;
import unnamed.PermissionChecker;

public class CheckAndRequestPermissionUtil {
    public static final String TAG = "CheckAndRequestPermissionUtil";

    public static boolean isHasPermissions(Context context, String[] permissions) {
        // A null context or array counts as not granted. An empty array passes the loop and
        // returns true.
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            // Stops at the first permission that is missing, so the result is true only when every
            // listed permission is held.
            if (!PermissionChecker.getInstance().hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        AppLogger.log(TAG, "requestPermissions requestPermission");
        // Invalid input returns silently: no request is made and no stored flags change.
        if (activity == null || permissions == null || callback == null) {
            return;
        }
        PermissionChecker.getInstance().requestPermissions(activity, permissions, callback);
        AgcUtil.setPermissionsFirstRes(permissions);
    }

    public static void requestPermission(Activity activity, String[] permissions, PermissionCallback callback,
        int requestCode) {
        AppLogger.log(TAG, "requestPermissions requestPermission requestCode = " + requestCode);
        if (activity == null || permissions == null || callback == null) {
            return;
        }
        PermissionChecker.getInstance().requestPermissions(activity, permissions, callback, requestCode);
        AgcUtil.setPermissionsFirstRes(permissions);
    }

    /**
     * Fragment overload; it behaves like the activity version without a request code, but it does
     * not log.
     */
    public static void requestPermission(Fragment fragment, String[] permissions, PermissionCallback callback) {
        if (fragment == null || permissions == null || callback == null) {
            return;
        }
        PermissionChecker.getInstance().requestPermissions(fragment, permissions, callback);
        AgcUtil.setPermissionsFirstRes(permissions);
    }
}
