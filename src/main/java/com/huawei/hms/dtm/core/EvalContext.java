package com.huawei.hms.dtm.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The event data that rules and macros are evaluated against.
 */
public class EvalContext {
    public final Map<String, Object> data = new HashMap<String, Object>();

    public EvalContext(Map<String, Object> data) {
        if (data != null) {
            this.data.putAll(data);
        }
    }

    public Map<String, Object> getData() {
        return data;
    }
}
