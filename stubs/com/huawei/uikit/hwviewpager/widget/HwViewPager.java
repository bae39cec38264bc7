// Stand-in for the uikit widget HwViewPager: the androidx ViewPager.
package com.huawei.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class HwViewPager extends ViewPager {
    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing turns the widget's loop mode on, so paging stops at the first and last page. */
    public boolean isLoopEnabled() {
        return false;
    }
}
