package com.huawei.agconnect.appmessaging;

import com.huawei.agconnect.AGConnectInstance;

/**
 * Entrance to in-app messaging: switches for fetching and showing messages, listeners, a custom
 * display, the display location and program triggers.
 */
public abstract class AGConnectAppMessaging {
    /**
     * The instance that AppMessagingRegistrar binds in AGConnectInstance; the registrar's shared
     * instance when AGConnectInstance has none bound.
     */
    public static AGConnectAppMessaging getInstance() {
        AGConnectInstance instance = AGConnectInstance.getInstance();
        AGConnectAppMessaging messaging = instance == null ? null : instance.getService(AGConnectAppMessaging.class);
        return messaging != null ? messaging : AppMessagingRegistrar.sharedInstance();
    }

    public abstract void addCustomView(AGConnectAppMessagingDisplay display);

    public abstract void addOnClickListener(AGConnectAppMessagingOnClickListener listener);

    public abstract void addOnDismissListener(AGConnectAppMessagingOnDismissListener listener);

    public abstract void addOnDisplayListener(AGConnectAppMessagingOnDisplayListener listener);

    public abstract void addOnErrorListener(AGConnectAppMessagingOnErrorListener listener);

    public abstract boolean isDisplayEnable();

    public abstract boolean isFetchMessageEnable();

    public abstract void removeCustomView();

    public abstract void setDisplayEnable(boolean enabled);

    public abstract void setDisplayLocation(Location location);

    public abstract void setFetchMessageEnable(boolean enabled);

    public abstract void setForceFetch();

    public abstract void trigger(String key);
}
