package com.huawei.agconnect.function;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import unnamed.CompleteTask;

/**
 * A low level interface  to call cloud functions of agc
 *
 */
public interface FunctionCallable {
    /**
     * Sends an request to cloud function then get a result
     *
     * @return {@link CompleteTask}
     */
    CompleteTask<FunctionResult> call();

    /**
     * Sends a request to cloud function then get a result
     *
     * @param param Parameter to invoke cloud function
     * @param <T>   Should be a JSON serializable type
     * @return {@link CompleteTask}
     */
    <T> CompleteTask<FunctionResult> call(T param);

    /**
     * Gets a {@link FunctionCallable} instance with configured timeout value
     *
     * @param timeout  Timeout to send a request, 70 seconds by default
     * @param timeUnit {@link TimeUnit}, {@link TimeUnit#SECONDS} by default
     * @return This {@link FunctionCallable} instance with the timeout applied
     */
    FunctionCallable clone(long timeout, @NonNull TimeUnit timeUnit);

    /**
     * Gets timeout value
     *
     * @return timeout value
     */
    long getTimeout();

    /**
     * Sets timeout to current {@link FunctionCallable}
     *
     * @param timeout  Timeout to send a request
     * @param timeUnit {@link TimeUnit}
     */
    void setTimeout(long timeout, @NonNull TimeUnit timeUnit);
}
