/*
 * Provides a static helper that opens the main screen on its service tab from any activity. A null
 * caller is only logged. A caller that is not itself a MainActivity is closed once the new screen
 * has been started.
 */
package com.huawei.agconnect.ui.common;

import android.app.Activity;
import android.content.Intent;

import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.constants.ActivityConstants;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppLogger;

/**
 * agc ui util
 *
 */
public final class AgcUiUtils {

    public static final String TAG = "AgcUiUtils";

    /**
     * jump to application service tab
     */
    public static void gotoServiceTab(Activity fromActivity) {
        if (fromActivity == null) {
            AppLogger.error(TAG, "fromActivity is null");
            return;
        }
        AppLogger.info(TAG, "gotoServiceTab");
        Intent intent = new SafeIntent(new Intent(fromActivity, MainActivity.class));
        // MainActivity reads this boolean extra to pick the service tab. The key comes from
        // ActivityConstants so that sender and receiver stay in step.
        intent.putExtra(ActivityConstants.JUMP_TO_SERVICE_FLAG, true);
        fromActivity.startActivity(intent);
        if (!(fromActivity instanceof MainActivity)) {
            fromActivity.finish();
        }
    }
}
