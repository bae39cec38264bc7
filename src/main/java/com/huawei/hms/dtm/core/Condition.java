package com.huawei.hms.dtm.core;

import java.util.Map;
import java.util.Objects;

/**
 * A rule condition: passes when the event data holds the expected value under its key.
 */
public class Condition {
    public final String key;

    public final String expected;

    public Condition(String key, String expected) {
        this.key = key;
        this.expected = expected;
    }

    public boolean evaluate(Map<String, Object> data) {
        Object actual = data == null ? null : data.get(key);
        return actual != null && String.valueOf(actual).equals(expected);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Condition)) {
            return false;
        }
        Condition another = (Condition) obj;
        return Objects.equals(key, another.key) && Objects.equals(expected, another.expected);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, expected);
    }
}
