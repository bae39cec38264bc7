package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.model.AppMessage;

public interface AGConnectAppMessagingOnDisplayListener {
    void onMessageDisplay(AppMessage message);
}
