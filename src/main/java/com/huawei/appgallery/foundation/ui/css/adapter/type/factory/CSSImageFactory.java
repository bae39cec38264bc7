/*
 * Builds a CSSImage from a CSS value. When StringUtils.f accepts the string, it is read as a JSON
 * object and its url field becomes the image; otherwise the string itself is used as the image.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.type.factory;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSImage;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.StringUtils;

public class CSSImageFactory implements CSSValueFactory{
    public static final String TAG = "CSSImageFactory";
    @Override
    public CSSValue create(String value) {
        if (StringUtils.f(value)) {
            return parser(value);
        }
        return new CSSImage(value);
    }

    /**
     * Returns null when the JSON cannot be parsed or its url is missing or empty, because
     * optString then yields an empty string, so create can return null. Parse failures are logged
     * together with the input.
     */
    private CSSImage parser(String value) {
        try {
            JSONObject object = new JSONObject(value);
            String url = object.optString("url");
            if (!TextUtils.isEmpty(url)) {
                return new CSSImage(url);
            }
        }catch (Exception e) {
            Logger2.a(TAG, "parser image parameter failed from: " + value, e);
        }
        return null;
    }
}
