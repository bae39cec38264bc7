package com.huawei.agconnect.function.impl.backend;

import unnamed.CompleteTask;

/**
 * Interface of function backend
 *
 */
public interface FunctionBackend {
    /**
     * Shared instance created when this interface is initialized. FunctionBackendImpl reads the
     * app config from AGConnectInstance then, so that must be initialized first.
     */
    FunctionBackend DEFAULT = new FunctionBackendImpl();

    /**
     * Use this method to send request to function backend and get the result
     *
     * @param functionName the name of the function
     * @param param        parameter to invoke cloud function
     * @param timeoutConfig the timeout config
     * @param <T> Should be a JSON serializable type
     * @return CompleteTask{@link CompleteTask} String
     */
    <T> CompleteTask<String> sendRequest(String functionName, T param, TimeoutConfig timeoutConfig);
}
