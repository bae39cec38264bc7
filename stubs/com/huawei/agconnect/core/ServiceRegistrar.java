// Stand-in for the cloud SDK core's ServiceRegistrar: a component that names the services it
// provides. AGConnectInstance finds registrars through the application's meta-data (see there).
package com.huawei.agconnect.core;

import android.content.Context;

import java.util.List;

public interface ServiceRegistrar {
    List<Service> getServices(Context context);

    void initialize(Context context);
}
