// Stand-in for the update SDK: checks for a newer version of the app against the version published
// in settings, not a store. The published version is the system property "agc.update.versionCode"
// (with "agc.update.versionName" and "agc.update.newFeatures"); when it is unset, or not above the
// installed version code, the check reports no update. Results reach the CheckUpdateCallBack on the
// main thread as onUpdateInfo with "status" 7 and the ApkUpgradeInfo in "updatesdk_update_info", or
// "status" 3 when there is nothing newer. showUpdateDialog asks the user and reports the choice
// back as "buttonstatus" 101 (update, which opens the app's store page) or 100 (cancel, with
// "compulsoryUpdateCancel" for a forced update); without an activity to show it over, the dialog
// opens in UpdateDialogActivity.
package com.huawei.updatesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class UpdateSdkAPI {
    public static final String KEY_STATUS = "status";
    public static final String KEY_UPDATE_INFO = "updatesdk_update_info";
    public static final String KEY_BUTTON_STATUS = "buttonstatus";
    public static final String KEY_FORCE_CANCEL = "compulsoryUpdateCancel";
    public static final int STATUS_NO_UPGRADE = 3;
    public static final int STATUS_HAS_UPGRADE = 7;
    public static final int BUTTON_CANCEL = 100;
    public static final int BUTTON_CONFIRM = 101;
    private static final String TAG = "UpdateSdkAPI";
    private static final String PREFS = "updatesdk";
    private static final String KEY_LAST_CHECK = "last_check_time";
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile CheckUpdateCallBack callBack;
    private static volatile String serviceZone;

    private UpdateSdkAPI() {
    }

    public static void setServiceZone(String zone) {
        serviceZone = zone;
    }

    /**
     * Checks unless the last check was less than days days ago; days 0 always checks.
     */
    public static void checkClientOTAUpdate(Context context, CheckUpdateCallBack callback, boolean isShowImmediate,
        int days, boolean isForce) {
        if (context == null || callback == null) {
            throw new IllegalStateException("context and callback are required");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = prefs.getLong(KEY_LAST_CHECK, 0L);
        if (days > 0 && last > 0 && now - last < days * DAY_MS) {
            Log.i(TAG, "checked " + (now - last) / DAY_MS + " days ago, next check after " + days + " days");
            return;
        }
        prefs.edit().putLong(KEY_LAST_CHECK, now).apply();
        check(context, callback, isShowImmediate, isForce);
    }

    public static void checkAppUpdate(Context context, CheckUpdateCallBack callback, boolean isShowImmediate,
        boolean isForce) {
        if (context == null || callback == null) {
            throw new IllegalStateException("context and callback are required");
        }
        check(context, callback, isShowImmediate, isForce);
    }

    public static void releaseCallBack() {
        callBack = null;
    }

    public static void showUpdateDialog(final Context context, final ApkUpgradeInfo info, final boolean isForce) {
        if (info == null) {
            Log.w(TAG, "update dialog needs an upgrade info");
            return;
        }
        if (!(context instanceof Activity)) {
            // Without an activity the dialog gets a screen of its own.
            Intent intent = new Intent(context, UpdateDialogActivity.class)
                .putExtra(KEY_UPDATE_INFO, info)
                .putExtra(UpdateDialogActivity.EXTRA_FORCE, isForce)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        final Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        String name = TextUtils.isEmpty(info.getVersion_()) ? String.valueOf(info.getVersionCode_()) : info.getVersion_();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setTitle("New version " + name)
            .setMessage(TextUtils.isEmpty(info.getNewFeatures_()) ? "A new version is available." : info.getNewFeatures_())
            .setCancelable(!isForce)
            .setPositiveButton("Update", (dialog, which) -> {
                report(buttonIntent(BUTTON_CONFIRM, false));
                openStorePage(activity, info.getPackage_());
            })
            .setNegativeButton("Cancel", (dialog, which) -> report(buttonIntent(BUTTON_CANCEL, isForce)));
        AlertDialog dialog = builder.show();
        if (activity instanceof UpdateDialogActivity) {
            dialog.setOnDismissListener(shown -> activity.finish());
        }
    }

    private static void check(Context context, CheckUpdateCallBack callback, boolean isShowImmediate,
        boolean isForce) {
        callBack = callback;
        final ApkUpgradeInfo info = findUpgrade(context);
        final Intent result = new Intent();
        result.putExtra(KEY_STATUS, info == null ? STATUS_NO_UPGRADE : STATUS_HAS_UPGRADE);
        if (info != null) {
            result.putExtra(KEY_UPDATE_INFO, info);
        }
        MAIN.post(() -> {
            report(result);
            if (info != null && isShowImmediate) {
                showUpdateDialog(context, info, isForce);
            }
        });
    }

    private static ApkUpgradeInfo findUpgrade(Context context) {
        String published = System.getProperty("agc.update.versionCode");
        if (TextUtils.isEmpty(published)) {
            return null;
        }
        int publishedCode;
        try {
            publishedCode = Integer.parseInt(published.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "agc.update.versionCode is not a number");
            return null;
        }
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0L;
        }
        if (publishedCode <= installed) {
            return null;
        }
        return new ApkUpgradeInfo(context.getPackageName(), publishedCode,
            System.getProperty("agc.update.versionName", String.valueOf(publishedCode)),
            System.getProperty("agc.update.newFeatures", ""));
    }

    private static Intent buttonIntent(int buttonStatus, boolean forceCancel) {
        Intent intent = new Intent();
        intent.putExtra(KEY_BUTTON_STATUS, buttonStatus);
        if (forceCancel) {
            intent.putExtra(KEY_FORCE_CANCEL, true);
        }
        return intent;
    }

    private static void report(Intent intent) {
        CheckUpdateCallBack target = callBack;
        if (target != null) {
            target.onUpdateInfo(intent);
        }
    }

    private static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no store app to open");
        }
    }
}
