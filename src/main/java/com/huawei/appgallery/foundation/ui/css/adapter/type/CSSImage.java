package com.huawei.appgallery.foundation.ui.css.adapter.type;

/**
 * An image value of a CSS property, by its URL.
 */
public class CSSImage implements CSSValue {

    public final String url;

    public CSSImage(String url) {
        this.url = url;
    }
}
