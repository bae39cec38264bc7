package com.huawei.hms.dtm.core;

/**
 * A macro parameter: a named argument with its value.
 */
public class Param<T> extends Value<T> {
    public Param(T value) {
        super(value);
    }
}
