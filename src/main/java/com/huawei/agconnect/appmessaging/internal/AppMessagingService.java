package com.huawei.agconnect.appmessaging.internal;

import com.huawei.agconnect.appmessaging.model.AppMessage;

/**
 * Shows a message that an event selected.
 */
public interface AppMessagingService {
    void showMessage(AppMessage message);
}
