package com.huawei.hms.dtm.core;

/**
 * A built-in function. DynamicTagManager registers each under the name it reports.
 */
public abstract class BaseFunction implements Executable {
    public abstract String getName();
}
