/*
 * Builds a new FunctionCallableImpl on each create call, each with the given function name and its
 * own default timeout config.
 */
package com.huawei.agconnect.function.impl;

import com.huawei.agconnect.function.FunctionCallable;

/**
 * Implementation of {@link FunctionCallableFactory}
 *
 */
public class FunctionCallableFactoryImpl implements FunctionCallableFactory {
    @Override
    public FunctionCallable create(String functionName) {
        return new FunctionCallableImpl(functionName);
    }
}
