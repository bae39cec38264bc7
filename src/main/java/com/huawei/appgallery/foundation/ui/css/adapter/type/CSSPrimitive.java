/*
 * Holds a raw CSS string and converts it on request; any parse failure, including a null value,
 * gives null instead of an exception.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.type;

public class CSSPrimitive implements CSSValue {

    public String value;

    public CSSPrimitive(String value) {
        this.value = value;
    }

    public Float asFloat() {
        try {
            return Float.parseFloat(value);
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * parseInt rejects decimals, so a value of "1.5" gives null here while asFloat gives 1.5.
     */
    public Integer asInt() {
        try {
            return Integer.parseInt(value);
        }catch (Exception e) {
            return null;
        }

    }

    public String asString() {
        return value;
    }
}
