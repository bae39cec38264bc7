package com.huawei.agconnect.appmessaging.internal.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen facts for sizing message views.
 */
public final class ScreenUtil {
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private ScreenUtil() {
    }

    /**
     * @return the activity's display metrics (current window size and density)
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(activity.getResources().getDisplayMetrics());
        return metrics;
    }

    /**
     * @return true when the device's smallest screen width is a tablet's (600dp or more)
     */
    public static boolean isTablet() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }
}
