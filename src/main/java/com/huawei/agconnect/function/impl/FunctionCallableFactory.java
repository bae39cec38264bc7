package com.huawei.agconnect.function.impl;

import com.huawei.agconnect.function.FunctionCallable;

/**
 * Interface to create {@link FunctionCallable} with specified function name
 *
 */
public interface FunctionCallableFactory {
    /**
     * Creates a callable for one function name; the name is not checked here.
     */
    FunctionCallable create(String functionName);
}
