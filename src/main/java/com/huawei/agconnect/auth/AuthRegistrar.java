package com.huawei.agconnect.auth;

import android.content.Context;

import com.huawei.agconnect.auth.internal.AGConnectAuthImpl;
import com.huawei.agconnect.core.Service;
import com.huawei.agconnect.core.ServiceRegistrar;
import com.huawei.agconnect.core.service.auth.AuthProvider;

import java.util.Arrays;
import java.util.List;

/**
 * Binds the auth service's one instance both as AGConnectAuth and as the AuthProvider that other
 * services (cloud functions) ask for the signed-in user's token.
 */
public class AuthRegistrar implements ServiceRegistrar {
    @Override
    public List<Service> getServices(Context context) {
        AGConnectAuthImpl auth = AGConnectAuthImpl.getInstance();
        return Arrays.asList(Service.builder(AGConnectAuth.class, auth).build(),
            Service.builder(AuthProvider.class, auth).build());
    }

    @Override
    public void initialize(Context context) {
    }
}
