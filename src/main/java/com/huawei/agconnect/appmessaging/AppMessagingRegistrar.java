package com.huawei.agconnect.appmessaging;

import android.content.Context;

import com.huawei.agconnect.appmessaging.display.MessageDisplayManager;
import com.huawei.agconnect.appmessaging.internal.AppMessagingImpl;
import com.huawei.agconnect.appmessaging.internal.AppMessagingManager;
import com.huawei.agconnect.appmessaging.internal.AppMessagingService;
import com.huawei.agconnect.core.Service;
import com.huawei.agconnect.core.ServiceRegistrar;

import java.util.Arrays;
import java.util.List;

/**
 * Binds one AppMessagingImpl as both AGConnectAppMessaging and AppMessagingService, and on
 * initialize starts the lifecycle triggers and the default display.
 */
public class AppMessagingRegistrar implements ServiceRegistrar {
    private static final AppMessagingImpl SHARED = new AppMessagingImpl();

    static AppMessagingImpl sharedInstance() {
        return SHARED;
    }

    @Override
    public List<Service> getServices(Context context) {
        return Arrays.asList(Service.builder(AGConnectAppMessaging.class, SHARED).build(),
            Service.builder(AppMessagingService.class, SHARED).build());
    }

    @Override
    public void initialize(Context context) {
        SHARED.setDefaultDisplay(MessageDisplayManager.getInstance());
        AppMessagingManager.getInstance().init(context);
        AppMessagingManager.getInstance().registerActivityCallbacks();
    }
}
