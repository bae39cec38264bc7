package com.huawei.agconnect.ui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The main page's tab pager. With scrolling switched off (setScroll(false)) a swipe does not
 * change the tab; only the bottom navigation does, through setCurrentItem.
 */
public class MainNoScrollViewPager extends ViewPager {

    private boolean isScroll = true;

    public MainNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
