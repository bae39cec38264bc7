/*
 * Base class for app launch interceptors. A subclass stores a result code with setLaunchResult.
 * interceptorResult then turns that code into a toast for the user, and launchByPackage starts an
 * intent and reports success as a boolean.
 */
package com.huawei.appgallery.foundation.launcher.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import unnamed.CacheManager;
import unnamed.Logger2;
import unnamed.LaunchInterceptorHost;
import unnamed.StringIds;
import unnamed.ToastManager;

public abstract class AbsLaunchInterceptor implements LaunchInterceptorHost {
    /**
     * Codes: 0 shows nothing, 1 means the app cannot open, -1 means no application is installed,
     * and 2 means the market is in use. Any other value also shows nothing.
     */
    public int launchResult = 0;

    public int getLaunchResult() {
        return launchResult;
    }

    public void interceptorResult(String displayName, Context context) {
        if (1 == launchResult) {
            // The display name fills the placeholder of the "can't open" string.
            ToastManager.showMessage(
                    context.getResources().getString(
                            StringIds.app_cant_open, displayName));

        } else if (-1 == launchResult) {
            ToastManager.showMessage(context.getResources().getString(StringIds.noApplicationInstalled));
        } else if (2 == launchResult) {
            // Code 2 puts the cached market name into its message.
            String marketName = CacheManager.getInstance().getMarketName();
            ToastManager.showMessage(context.getResources().getString(StringIds.using_market_placeholder, marketName));
        }
    }

    public boolean launchByPackage(@NonNull Context context, Intent intent, @NonNull String packageName,
                                      String tag) {
        if (null == intent) {
            return false;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Returns true once startActivity returns. Security and activity-not-found failures are
        // logged with the package and intent and give false. Other exceptions reach the caller.
        try {
            context.startActivity(intent);
            return true;
        } catch (SecurityException securityEx) {
            Logger2.d("AppLauncher", new StringBuilder(128).append("launchIntent SecurityException: [").
                    append(packageName).append("] intent:").
                    append(intent).append(" , error:").
                    append(securityEx.toString()).toString());
        } catch (ActivityNotFoundException activityNotFoundEx) {
            Logger2.d("AppLauncher", new StringBuilder(128).append("launchIntent ActivityNotFoundException: [").
                    append(packageName).append("] intent:").
                    append(intent).append(" , error:").
                    append(activityNotFoundEx.toString()).toString());
        }
        return false;
    }

    public void setLaunchResult(int launchResult) {
        this.launchResult = launchResult;
    }
}
