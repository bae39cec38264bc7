/*
 * TextView that reads an integer fontType from its XML attributes and, when that value maps to
 * ASSISTANT, applies the sub-text typeface from TextTypefaceUtils to itself. Every constructor
 * routes its attributes to applyAttributes; the code-only constructor passes null, so no typeface
 * is applied.
 */
package com.huawei.appmarket.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.StyleableIds;
import unnamed.TextTypefaceUtils;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    /**
     * Scans only the attributes actually set and stops at the first fontType. A value of 0 gives
     * DEFAULT, 1 gives ASSISTANT; any other integer makes fromValue throw IllegalArgumentException
     * out of the constructor.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.CustomFont);
        int attrsCount = typedArray.getIndexCount();
        for (int idx = 0; idx < attrsCount; idx++) {
            int attr = typedArray.getIndex(idx);

            if (StyleableIds.CustomFont_fontType == attr) {
                // 取对应整型字段的值
                FontType fontType = FontType.fromValue(typedArray.getInt(attr, 0));
                setTypesss(fontType);
                break;
            }
        }
        typedArray.recycle();
    }

    /**
     * set TextView type
     *
     * @param type the type enum @see TextTypefaceUtils
     */
    private void setTypesss(FontType type) {
        // Only ASSISTANT changes anything; DEFAULT and null leave the inflated typeface as it is.
        if (type == null) {
            return;
        }

        switch (type) {
            case ASSISTANT:
                TextTypefaceUtils.setSubTextType(this);
                break;

            default:
                break;
        }
    }

    public enum FontType {
        DEFAULT(0), ASSISTANT(1);

        private int value;

        FontType(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants by their stored value; example: 1 returns ASSISTANT, 2
         * throws.
         */
        public static FontType fromValue(int value) {
            for (FontType type : FontType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException();
        }
    }
}
