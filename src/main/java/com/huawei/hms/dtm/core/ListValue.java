package com.huawei.hms.dtm.core;

import java.util.List;

public class ListValue extends Value<List<Value<?>>> {
    public ListValue(List<Value<?>> value) {
        super(value);
    }
}
