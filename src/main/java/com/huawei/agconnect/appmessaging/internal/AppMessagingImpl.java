/*
 * Public messaging entry point that stores the on/off switches, the user's listeners and the
 * display views, and forwards display events. Each message is shown through the custom view if one
 * is set, otherwise the default one. callback acts as the bridge: it first calls the user
 * listener, then records or reports the event. Triggers, location and force-fetch requests are
 * passed on to other managers.
 */
package com.huawei.agconnect.appmessaging.internal;

import com.huawei.agconnect.annotation.Singleton;
import com.huawei.agconnect.appmessaging.AGConnectAppMessaging;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingCallback;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingDisplay;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingOnClickListener;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingOnDismissListener;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingOnDisplayListener;
import com.huawei.agconnect.appmessaging.AGConnectAppMessagingOnErrorListener;
import com.huawei.agconnect.appmessaging.Location;
import com.huawei.agconnect.appmessaging.internal.storage.DisplayRecordStore;
import com.huawei.agconnect.appmessaging.internal.storage.ForceFetchManager;
import com.huawei.agconnect.appmessaging.internal.util.TimeUtil;
import com.huawei.agconnect.appmessaging.model.AppMessage;
import com.huawei.agconnect.common.api.Logger;

@Singleton
public class AppMessagingImpl extends AGConnectAppMessaging implements AppMessagingService {

    /**
     * Read through isFetchMessageEnable before each trigger; when false, triggers fetch and show
     * nothing.
     */
    public boolean fetchEnabled = true;

    public boolean displayEnabled = true;

    public AGConnectAppMessagingDisplay customView = null;

    public AGConnectAppMessagingDisplay defaultDisplay = null;

    /**
     * Each slot holds one listener; adding another replaces it and null clears it.
     */
    public AGConnectAppMessagingOnClickListener clickListener;
    public AGConnectAppMessagingOnDismissListener dismissListener;
    public AGConnectAppMessagingOnDisplayListener displayListener;
    public AGConnectAppMessagingOnErrorListener errorListener;

    /**
     * Handed to the display with each message. Click, dismiss and display events are reported
     * after the user listener runs; errors only reach the listener.
     */
    public AGConnectAppMessagingCallback callback = new AGConnectAppMessagingCallback() {
        @Override
        public void onMessageClick(AppMessage message) {
            if (clickListener != null) {
                clickListener.onMessageClick(message);
            }
            reportEvent("$ClickAppMessaging", message);
        }

        @Override
        public void onMessageDismiss(AppMessage message, DismissType type) {
            if (dismissListener != null) {
                dismissListener.onMessageDismiss(message, type);
            }
            reportEvent("$DismissAppMessaging", message);
        }

        @Override
        public void onMessageDisplay(AppMessage message) {
            // Each display is stored with its id and time in DisplayRecordStore, whose records are
            // sent with later server requests.
            DisplayRecordStore.getInstance().recordDisplay(message.getId(), TimeUtil.currentTime());
            if (displayListener != null) {
                displayListener.onMessageDisplay(message);
            }
            reportEvent("$DisplayAppMessaging", message);
        }

        @Override
        public void onMessageError(AppMessage message) {
            if (errorListener != null) {
                errorListener.onMessageError(message);
            }
        }
    };


    public AppMessagingImpl() {

    }

    @Override
    public void addCustomView(AGConnectAppMessagingDisplay display) {
        customView = display;
    }

    @Override
    public void addOnClickListener(AGConnectAppMessagingOnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void addOnDismissListener(AGConnectAppMessagingOnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void addOnDisplayListener(AGConnectAppMessagingOnDisplayListener listener) {
        displayListener = listener;
    }

    @Override
    public void addOnErrorListener(AGConnectAppMessagingOnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public boolean isDisplayEnable() {
        return displayEnabled;
    }

    @Override
    public boolean isFetchMessageEnable() {
        return fetchEnabled;
    }

    @Override
    public void removeCustomView() {
        customView = null;
    }

    @Override
    public void setDisplayEnable(boolean enabled) {
        displayEnabled = enabled;
    }

    @Override
    public void setDisplayLocation(Location location) {
        LocationSettings.getInstance().setLocation(location);
    }

    @Override
    public void setFetchMessageEnable(boolean enabled) {
        fetchEnabled = enabled;
    }

    @Override
    public void setForceFetch() {
        // Only records the request; AppMessagingRepository checks and clears it on its next cache
        // load.
        ForceFetchManager.getInstance().requestForceFetch();
    }

    public void setDefaultDisplay(AGConnectAppMessagingDisplay display) {
        defaultDisplay = display;
    }

    @Override
    public void showMessage(AppMessage message) {
        // A custom view set by addCustomView wins over the default display; removeCustomView falls
        // back to the default.
        AGConnectAppMessagingDisplay showView = customView != null ? customView : defaultDisplay;

        // With neither set, the message is dropped with only a log line, and callback is never
        // called.
        if (showView == null) {
            Logger.i("AGConnectAppMessagingImpl", "no available display");
            return;
        }

        showView.displayMessage(message, callback);
    }

    @Override
    public void trigger(String key) {
        // Runs the same path as the launch and foreground triggers, with the PROGRAM trigger type
        // and the caller's key as the event.
        AppMessagingManager.getInstance().triggerEvent(EventTrigger.TriggerType.PROGRAM, key);
    }

    // events of test messages are not reported
    private void reportEvent(String event, AppMessage message) {
        // Only the message id is sent with the event name.
        if (!message.isTestMessage()) {
            EventReporter.report(event, String.valueOf(message.getId()));
        }
    }
}
