// Stand-in for the uikit widget HwViewPager: the androidx ViewPager, with an optional loop mode in
// which moving past the last page goes to the first and before the first to the last.
package com.huawei.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HwViewPager extends ViewPager {
    private boolean loopEnabled;

    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public void setPageLoopEnabled(boolean enabled) {
        loopEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(wrap(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(wrap(item), smoothScroll);
    }

    private int wrap(int item) {
        PagerAdapter adapter = getAdapter();
        if (!loopEnabled || adapter == null || adapter.getCount() == 0) {
            return item;
        }
        int count = adapter.getCount();
        return ((item % count) + count) % count;
    }
}
