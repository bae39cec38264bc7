/*
 * Registers cloud function support with the AGConnect service container. It pairs the
 * FunctionCallableFactory interface with FunctionCallableFactoryImpl, and AGConnectFunction looks
 * that interface up through getService.
 */
package com.huawei.agconnect.function;

import android.content.Context;

import com.huawei.agconnect.core.Service;
import com.huawei.agconnect.core.ServiceRegistrar;
import com.huawei.agconnect.function.impl.FunctionCallableFactory;
import com.huawei.agconnect.function.impl.FunctionCallableFactoryImpl;

import java.util.Arrays;
import java.util.List;

public class FunctionRegistrar implements ServiceRegistrar {
    @Override
    public List<Service> getServices(Context context) {
        return Arrays.asList(Service.builder(
            FunctionCallableFactory.class, FunctionCallableFactoryImpl.class).build()
        );
    }

    /**
     * No setup is needed at start-up.
     */
    @Override
    public void initialize(Context context) {

    }
}
