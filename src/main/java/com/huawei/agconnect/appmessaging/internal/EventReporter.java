package com.huawei.agconnect.appmessaging.internal;

import android.content.Context;
import android.os.Bundle;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.hms.analytics.HiAnalytics;

/**
 * Reports message events ($DisplayAppMessaging, $ClickAppMessaging, $DismissAppMessaging) to the
 * analytics kit with the message id.
 */
public final class EventReporter {
    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(String event, String messageId) {
        AGConnectInstance instance = AGConnectInstance.getInstance();
        Context context = instance == null ? null : instance.getContext();
        if (context == null) {
            Logger.w(TAG, "no context, event not reported: " + event);
            return;
        }
        Bundle params = new Bundle();
        params.putString("$MessageId", messageId);
        HiAnalytics.getInstance(context).onEvent(event, params);
        Logger.i(TAG, "reported " + event + " of message " + messageId);
    }
}
