// Stand-in for the FAQ base SDK's FaqTahitiUtils: adjusts list rows for wide (tablet) layouts by
// setting start/end margins or a width in pixels.
package com.huawei.phoneservice.faq.base.util;

import android.view.View;
import android.view.ViewGroup;

public final class FaqTahitiUtils {
    private FaqTahitiUtils() {
    }

    public static void setMargins(View view, int start, int end) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMarginStart(start);
        params.setMarginEnd(end);
        view.setLayoutParams(params);
    }

    public static void setWidth(View view, int width) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}
