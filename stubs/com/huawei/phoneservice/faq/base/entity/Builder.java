// Stand-in for the FAQ base SDK's Builder: the named start-up parameters (channel, country,
// language, appVersion, accessToken, ...) handed to the SDK at init.
package com.huawei.phoneservice.faq.base.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class Builder {
    private final Map<String, String> values = new LinkedHashMap<>();

    public Builder set(String key, String value) {
        if (key != null) {
            values.put(key, value);
        }
        return this;
    }

    public Map<String, String> getMap() {
        return new LinkedHashMap<>(values);
    }
}
