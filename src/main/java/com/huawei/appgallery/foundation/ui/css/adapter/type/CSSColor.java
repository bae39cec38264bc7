package com.huawei.appgallery.foundation.ui.css.adapter.type;

/**
 * A colour value of a CSS property.
 */
public abstract class CSSColor implements CSSValue {
}
