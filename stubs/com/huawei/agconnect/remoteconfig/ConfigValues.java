// Stand-in for the remote config SDK's ConfigValues: one set of parameter values fetched
// from the server, with the tag the server gave that set. AGConnectConfig.apply makes them current.
package com.huawei.agconnect.remoteconfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigValues {
    private final Map<String, String> values;
    private final String tag;

    public ConfigValues(Map<String, String> values, String tag) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values == null
            ? Collections.<String, String>emptyMap() : values));
        this.tag = tag == null ? "" : tag;
    }

    public boolean containKey(String key) {
        return values.containsKey(key);
    }

    /**
     * The value of key, "" when the set has none.
     */
    public String getValueAsString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public String getTag() {
        return tag;
    }

    Map<String, String> asMap() {
        return values;
    }
}
