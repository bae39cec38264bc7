package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.model.AppMessage;

public interface AGConnectAppMessagingOnClickListener {
    void onMessageClick(AppMessage message);
}
