/*
 * Holds the decoded style properties of one rule, keyed by property name. Raw name/value strings
 * go through CSSValueDecoder, and only values it decodes are kept. Readers fetch values by name or
 * walk names by index.
 */
package com.huawei.appgallery.foundation.ui.css;

import androidx.collection.ArrayMap;

import com.huawei.appgallery.foundation.ui.css.adapter.CSSValueDecoder;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

public class CSSDeclaration
{
    /**
     * An ArrayMap orders its entries by key hash, not insertion order, so index positions from
     * getPropertyName do not follow the order of add calls.
     */
    public ArrayMap<String, CSSValue> item = new ArrayMap<>(5);

    public void add(String name, String value) {
        // A null decode result means the pair is dropped silently; a repeated name replaces the
        // earlier value.
        final CSSValue cssValue = CSSValueDecoder.getInstance().decode(name, value);
        if (cssValue != null) {
            item.put(name, cssValue);
        }
    }

    public int getLength() {
        return item.size();
    }

    /**
     * Out-of-range indices return null instead of throwing; for example, index 3 on a size-3 map
     * fails the bounds check.
     */
    public String getPropertyName(int index) {
        if (!checkBounds(0, index, item.size())) {
            return null;
        }
        return item.keyAt(index);
    }

    @SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
    public <T extends CSSValue> T getPropertyValue(String name) {
        final CSSValue v = item.get(name);
        if (v != null) {
            return (T) v;
        }
        return null;
    }

    /**
     * True only when 0 <= start <= end < size; with start 0, end 5 and size 5 it returns false.
     */
    public static boolean checkBounds(int start, int end, int size) {
        if (start > end) {
            return false;
        }
        return start >= 0 && end < size;
    }
}
