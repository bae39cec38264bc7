package com.huawei.appgallery.foundation.ui.css.adapter.type.factory;

import android.graphics.Color;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

/**
 * Decodes a colour given as "#RRGGBB", "#AARRGGBB" or a colour name.
 */
public class CSSColorFactory implements CSSValueFactory {

    @Override
    public CSSValue create(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new CSSMonoColor(Color.parseColor(value.trim()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
