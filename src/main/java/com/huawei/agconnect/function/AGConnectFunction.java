package com.huawei.agconnect.function;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.function.impl.FunctionCallableFactory;

/**
 * Entrance to cloud functions of agc
 *
 */
public class AGConnectFunction {
    /**
     * Built when the class loads, and the field below looks up the factory at that moment.
     * AGConnectInstance must be initialized before this class is first used.
     */
    public static final AGConnectFunction INSTANCE = new AGConnectFunction();

    public FunctionCallableFactory function = AGConnectInstance.getInstance().getService(FunctionCallableFactory.class);

    public static AGConnectFunction getInstance() {
        return INSTANCE;
    }

    /**
     * Gets a {@link FunctionCallable} instance that closely associates with the target function
     *
     * @param functionName Function name
     * @return {@link FunctionCallable}
     */
    public FunctionCallable wrap(String functionName) {
        return function.create(functionName);
    }
}
