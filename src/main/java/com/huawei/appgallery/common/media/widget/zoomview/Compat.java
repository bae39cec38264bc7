/*
 * Forwards a runnable to the view so it runs on the next animation frame.
 */
package com.huawei.appgallery.common.media.widget.zoomview;

import android.view.View;

public class Compat {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
