// Stand-in for the analytics SDK's HiAnalyticsInstance: keeps the collection switch; user profile
// values, and events reported while collection is on, are logged when HiAnalyticsTools.enableLog()
// was called (nothing is uploaded).
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";

    private volatile boolean enabled = true;

    HiAnalyticsInstance() {
    }

    public void setAnalyticsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserProfile(String name, String value) {
        if (name != null && HiAnalyticsTools.isLogEnabled()) {
            Log.i(TAG, "profile " + name + "=" + value);
        }
    }

    public void onEvent(String eventId, Bundle params) {
        if (!enabled || eventId == null || eventId.isEmpty()) {
            return;
        }
        if (HiAnalyticsTools.isLogEnabled()) {
            Log.i(TAG, "event " + eventId + " " + (params == null ? new Bundle() : params));
        }
    }
}
