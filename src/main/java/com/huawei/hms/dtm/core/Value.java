package com.huawei.hms.dtm.core;

import java.util.Objects;

/**
 * An evaluated value of a tag expression.
 */
public class Value<T> {
    public final T value;

    public Value(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Value && Objects.equals(value, ((Value<?>) obj).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
