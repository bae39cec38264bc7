/*
 * Intercepts launches of whatever package HmsPackageUtils reports, matched by exact name. It
 * replaces such a launch with an intent that opens that package's main account settings, tagged
 * with the market channel and a flag asking for the log-out entry.
 */
package com.huawei.appmarket.support.launcher;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.huawei.appgallery.foundation.launcher.api.AbsLaunchInterceptor;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.HmsPackageUtils;

public class HwIDDefaultInterceptor extends AbsLaunchInterceptor {
    /**
     * Action for opening the account settings
     */
    private static final String ACTION_BALANCE = "com.huawei.hwid.ACTION_MAIN_SETTINGS";

    /**
     * Channel
     */
    private static final int CHANNEL_MARKET = 4000000;
    private static final String CHANNEL_KEY = "channel";

    /**
     * Shows the log out entry
     */
    private static final String LOG_OUT_FLAG = "showLogout";

    /**
     * Get jump Intent
     *
     * @param packageName reason jump package
     * @return Intent
     */
    public Intent getIntentByPackage(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(ACTION_BALANCE);
        // The package is resolved on each call, so only the package reported at that moment can
        // receive the intent, not any other app that handles the same action.
        intent.setPackage(HmsPackageUtils.getHmsPackageName(context));
        intent.putExtra(CHANNEL_KEY, CHANNEL_MARKET);
        intent.putExtra(LOG_OUT_FLAG, true);
        return intent;
    }


    public boolean isInterceptor(@NonNull String packageName) {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (HmsPackageUtils.getHmsPackageName(context).equals(packageName)) {
            return true;
        }
        return false;
    }
}
