/*
 * A TextView that recolours itself on EMUI devices and changes its typeface when the reported
 * version is older. Every constructor calls applyTextColor after the superclass constructor, so
 * the colour from the inflated attributes is set first and then overridden.
 */
package com.huawei.appmarket.support.emui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DeviceIdProvider;
import unnamed.Logger2;
import unnamed.TextTypefaceUtils;

/**
 * Adjusts the text color and text type on EMUI.
 *
 */
public class EMUI4TextView extends TextView {

    public EMUI4TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTextColor(context);
    }

    public EMUI4TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextColor(context);
    }

    public EMUI4TextView(Context context) {
        super(context);
        applyTextColor(context);
    }

    public final void applyTextColor(Context context) {
        if (DeviceIdProvider.getInstance().isEmui()) {
            try {
                int textColorLevel = DeviceIdProvider.getTextColorMode(context);
                // Mode 0 selects the primary colour; any other value, for example 1, selects the
                // secondary one.
                if (textColorLevel == 0) {
                    setTextColor(DeviceIdProvider.getInstance().getPrimaryColor());
                } else {
                    setTextColor(DeviceIdProvider.getInstance().getSecondaryColor());
                }

            } catch (Exception e) {
                // A failure is logged and the view keeps its inflated colour. The typeface step
                // below still runs, and it runs on non-EMUI devices as well.
                Logger2.e("EMUI4TextView", "init text color error: " + e.toString());
            }
        }
        if (DeviceIdProvider.getInstance().getVersion() < 11) {
            TextTypefaceUtils.setSubTextType(this);
        }
    }
}
