package com.huawei.appgallery.foundation.ui.css.adapter.type.factory;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

/**
 * Decodes the text of one kind of CSS value.
 */
public interface CSSValueFactory {

    /**
     * The decoded value, or null when the text is not a valid value of this kind.
     */
    CSSValue create(String value);
}
