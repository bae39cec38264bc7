package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.internal.DismissType;
import com.huawei.agconnect.appmessaging.model.AppMessage;

/**
 * Told by a display what happened to the message it shows.
 */
public interface AGConnectAppMessagingCallback {
    void onMessageClick(AppMessage message);

    void onMessageDismiss(AppMessage message, DismissType type);

    void onMessageDisplay(AppMessage message);

    void onMessageError(AppMessage message);
}
