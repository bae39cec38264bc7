package com.huawei.hms.dtm.core;

import java.util.Map;

/**
 * The parameters of a macro, passed by FunctionMacro to its function as one argument.
 */
public class MapValue extends Value<Map<String, Param<?>>> {
    public MapValue(Map<String, Param<?>> value) {
        super(value);
    }
}
