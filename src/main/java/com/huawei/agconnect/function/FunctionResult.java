package com.huawei.agconnect.function;

/**
 * The result object from cloud function invocation
 *
 */
public interface FunctionResult {
    /**
     * Gets object of specific type from {@link #getValue()}
     *
     * @return parsed object
     * @param type object type
     */
    <T> T getValue(Class<T> type);

    /**
     * Gets value as String
     *
     * @return value as String
     */
    String getValue();
}
