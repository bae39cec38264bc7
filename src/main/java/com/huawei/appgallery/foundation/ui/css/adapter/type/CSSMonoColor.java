/*
 * CSS color made of a single int color, readable both through the public field and through
 * getColor.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.type;

public class CSSMonoColor extends CSSColor {
    public int color;
    public CSSMonoColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
