package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.appmessaging.internal.DismissType;
import com.huawei.agconnect.appmessaging.model.AppMessage;

public interface AGConnectAppMessagingOnDismissListener {
    void onMessageDismiss(AppMessage message, DismissType type);
}
