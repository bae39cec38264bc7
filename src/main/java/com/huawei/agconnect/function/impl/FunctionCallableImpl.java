/*
 * Turns a named cloud function into tasks the caller can wait on. Each call hands the name, the
 * parameter and this instance's timeout config to FunctionBackend.DEFAULT, then converts the raw
 * String reply into a FunctionResult on a separate task. Changes made through clone or setTimeout
 * alter that one shared config object.
 */
package com.huawei.agconnect.function.impl;

import androidx.annotation.NonNull;

import com.huawei.agconnect.function.FunctionCallable;
import com.huawei.agconnect.function.FunctionResult;
import com.huawei.agconnect.function.impl.backend.FunctionBackend;
import com.huawei.agconnect.function.impl.backend.TimeoutConfig;

import java.util.concurrent.TimeUnit;

import unnamed.CompleteListener;
import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;
import unnamed.TaskExecutors;

/**
 * Implementation class of {@link FunctionCallable}
 *
 */
public class FunctionCallableImpl implements FunctionCallable {
    public String functionName;

    /**
     * Starts at 70 seconds. The object itself is passed to the backend, which reads it only after
     * the tokens arrive, so a change made right after call() can still reach that request.
     */
    public TimeoutConfig timeoutConfig = new TimeoutConfig();

    public FunctionCallableImpl(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public CompleteTask<FunctionResult> call() {
        // A null parameter leaves the request body null.
        return call(null);
    }

    @Override
    public <T> CompleteTask<FunctionResult> call(T param) {
        TaskCompletionSource<FunctionResult> taskCompleteTask = new TaskCompletionSource<>();

        CompleteTask<String> backendTask = FunctionBackend.DEFAULT.sendRequest(functionName, param, timeoutConfig);
        backendTask.addOnCompleteListener(TaskExecutors.b(), new CompleteListener<String>() {
            @Override
            public void onComplete(CompleteTask<String> task) {
                // Failures are passed on unchanged, because the backend has already wrapped them
                // as AGCFunctionException.
                if (task.isSuccessful()) {
                    FunctionResultImpl functionResult = new FunctionResultImpl();
                    functionResult.setValue(task.getResult());
                    taskCompleteTask.setResult(functionResult);
                } else {
                    taskCompleteTask.setException(task.getException());
                }
            }
        });

        return taskCompleteTask.getTask();
    }

    @Override
    public FunctionCallable clone(long timeout, @NonNull TimeUnit timeUnit) {
        timeoutConfig.setTimeout(timeout, timeUnit);
        // Returns this same object, not a copy.
        return this;
    }

    @Override
    public long getTimeout() {
        return timeoutConfig.getTimeout();
    }

    @Override
    public void setTimeout(long timeout, @NonNull TimeUnit timeUnit) {
        timeoutConfig.setTimeout(timeout, timeUnit);
    }
}
