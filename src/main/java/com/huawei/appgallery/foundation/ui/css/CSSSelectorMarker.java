/*
 * Stores and reads a CSS selector in a view's tag. get expects the tag's string form to start with
 * the css/ prefix.
 */
package com.huawei.appgallery.foundation.ui.css;

import android.view.View;

public final class CSSSelectorMarker {

    public static final String PREFIX = "css/";

    public static String get(View view) {
        if (view != null && view.getTag() != null) {
            String css = view.getTag().toString();
            // The length check makes a bare "css/" count as no marker; for example, "css/.title"
            // yields ".title".
            if (css.startsWith(PREFIX) && css.length() > PREFIX.length()) {
                return css.substring(PREFIX.length());
            }
        }
        return null;
    }

    /**
     * The tag is stored exactly as given, so callers must include the css/ prefix themselves or
     * get will return null.
     */
    public static void set(View view, String selectorText) {
        if (view != null) {
            view.setTag(selectorText);
        }
    }
}
