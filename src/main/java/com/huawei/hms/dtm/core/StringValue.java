package com.huawei.hms.dtm.core;

public class StringValue extends Value<String> {
    public StringValue(String value) {
        super(value);
    }
}
