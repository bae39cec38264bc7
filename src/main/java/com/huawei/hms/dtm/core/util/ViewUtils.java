package com.huawei.hms.dtm.core.util;

import android.app.Activity;
import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The activity's content frame, or null without an activity or window.
     */
    public static View getContentView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.findViewById(android.R.id.content);
    }
}
