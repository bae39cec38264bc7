/*
 * Handles apps that mark an activity with the APPGALLERY_LAUNCHER metadata key. isInterceptor
 * reports whether any activity of the package carries value 1 or 2. launchByPackage points the
 * given intent at the first such activity and starts it, suppressing the transition for value 2.
 * Failures while reading the package or starting the activity are logged and yield false.
 */
package com.huawei.appmarket.support.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.huawei.appgallery.foundation.launcher.api.AbsLaunchInterceptor;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.ActivityUtil;
import unnamed.Logger2;
import unnamed.PackageInfoProvider;

public class NoLaunchInterceptor extends AbsLaunchInterceptor {
    private static final String TAG = "AppLauncher";

    public Intent getIntentByPackage(Context context, String packageName) {
        Intent intent = new Intent();
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only when no activity can be found for the context.
        if (ActivityUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Check if it is intercepted
     * <p>
     *     Obtain the specific feature from AppInfo according to AppPackage
     * </p>
     * <p>
     *     To intercept the special metadata information, look up the interceptor according to the feature in AppInfo
     * </p>
     * @param packageName AppPackage
     * @return Determined to intercept
     */
    public boolean isInterceptor(@NonNull String packageName) {
        boolean isInterceptor = false;
        PackageInfo packageInfo = PackageInfoProvider.getPackageInfo(packageName, ApplicationWrapper.getInstance().getContext(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
        if ((packageInfo == null) || (packageInfo.activities == null)) {
            Logger2.d(TAG, "Cannot find packageName: " + packageName);
            return isInterceptor;
        }

        // The first activity with value 1 or 2 decides. For example, an activity without metadata,
        // then one with 3, then one with 2 gives true.
        for (ActivityInfo activity : packageInfo.activities) {
            if (activity.metaData == null) {
                continue;
            }
            String type = null;
            if (activity.metaData.containsKey("APPGALLERY_LAUNCHER")) {
                // toString is used because a numeric manifest value such as 1 is stored as an
                // Integer in the metadata Bundle, so it still compares equal to the string 1.
                type = activity.metaData.get("APPGALLERY_LAUNCHER").toString();
            }
            if ((type != null) && ("1".equals(type) || "2".equals(type))) {
                isInterceptor = true;
                Logger2.d(TAG, "Packagename is : " + packageName + "Launch type is : " + type);
                return isInterceptor;
            }
        }
        return isInterceptor;
    }

    /**
     * <p>
     *     To intercept the special metadata information, handle according to the actual situation of intercept processing
     * </p>
     * @param packageName AppPackage
     * @return launch succeed or fail
     */
    @Override
    public boolean launchByPackage(@NonNull Context context, Intent intent, @NonNull String packageName,
                                      String extrasStr) {
        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(packageName,
                            PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
            // A package with no activities yields a null array here; the resulting exception is
            // caught below and the method returns false.
            for (ActivityInfo activity : packageInfo.activities) {
                if (activity.metaData == null || !activity.metaData.containsKey("APPGALLERY_LAUNCHER")) {
                    continue;
                }
                // The component is set before the type is checked. An activity with another value
                // leaves its name on the intent until a later activity with 1 or 2 replaces it.
                intent.setComponent(new ComponentName(packageName, activity.name));
                String type = activity.metaData.get("APPGALLERY_LAUNCHER").toString();

                if ("1".equals(type)) {
                    context.startActivity(intent);
                } else if ("2".equals(type)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                    Activity currentAct = ActivityUtil.getActivity(context);
                    if (currentAct != null) {
                        // Zero for both enter and exit animations removes the transition. This
                        // needs an activity, so a non-activity context relies on the intent flag
                        // alone.
                        currentAct.overridePendingTransition(0, 0);
                        Logger2.d(TAG, "Launch without animation.");
                    }
                } else {
                    continue;
                }
                return true;
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Logger2.d(TAG, "Cannot find packageName: " + packageName);
        } catch (Exception e) {
            Logger2.d(TAG, "Cannot get required parameter: " + e.toString());
        }
        return false;
    }
}
