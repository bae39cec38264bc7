/*
 * Holds the raw String reply of a cloud function and converts it on demand: a request for String
 * gets the text as is, and other types go through JsonUtils.fromJson.
 */
package com.huawei.agconnect.function.impl;

import com.huawei.agconnect.function.FunctionResult;
import com.huawei.agconnect.function.impl.util.JsonUtils;

import java.security.InvalidParameterException;

import org.json.JSONException;

public class FunctionResultImpl implements FunctionResult {
    public String value;

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public <T> T getValue(Class<T> type) {
        if (String.class.equals(type)) {
            return (T) value;
        }

        // Unparsable JSON gives null rather than an exception, while IllegalAccessException or
        // InstantiationException from the conversion becomes InvalidParameterException with the
        // original message.
        try {
            T result = null;
            try {
                result = JsonUtils.fromJson(value, type);
            } catch (JSONException e) {
                // unparsable JSON yields null
            }

            return result;
        } catch (IllegalAccessException e) {
            throw new InvalidParameterException(e.getMessage());
        } catch (InstantiationException e) {
            throw new InvalidParameterException(e.getMessage());
        }
    }

    @Override
    public String getValue() {
        return value;
    }
}
