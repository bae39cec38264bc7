package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.model.AppMessage;

public interface AGConnectAppMessagingOnErrorListener {
    void onMessageError(AppMessage message);
}
