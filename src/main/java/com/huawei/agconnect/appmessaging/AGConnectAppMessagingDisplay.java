package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.model.AppMessage;

/**
 * Shows a message and reports to the callback when it is shown, clicked, dismissed or fails.
 */
public interface AGConnectAppMessagingDisplay {
    void displayMessage(AppMessage message, AGConnectAppMessagingCallback callback);
}
