package com.huawei.hms.dtm.core;

public class EvalException extends Exception {
    public EvalException(String message) {
        super(message);
    }
}
