/*
 * Builds the text for a storage-permission guidance dialog from string resources.
 */
package com.huawei.agconnect.main.webview.filemanager;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;

import java.util.Locale;

public class PermissionTipsUtils {

    /**
     * Only the array's length matters: an empty array yields an empty string, and any non-empty
     * array gets the same storage text inserted into the guide template.
     */
    public static String getPermissionTipsContent(@NonNull String[] permissions) {
        if (permissions.length == 0) {
            return "";
        }
        Resources res = BaseApplication.getContext().getResources();
        String permissionStorage = res.getString(R.string.hiappbase_permission_storage);
        return String.format(Locale.ENGLISH, res.getString(R.string.hiappbase_permission_guide_tips),
                permissionStorage);
    }
}
