/*
 * Adds an optional, release-gated bounce gesture to a view pager. The bounce_view attribute or
 * setBounceEnable sets bounceEnable, but initAttributes creates the BounceTouchHelper only when
 * the flag is already true at construction. Both touch entry points count ACTION_UP events and
 * route events to the helper only once that count exceeds two. Otherwise, or when the helper
 * declines, the pager handles the event, and IllegalArgumentException from the pager is swallowed.
 * The listener answers isAtStart and isAtEnd from the last scroll offset and from pageCount.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import unnamed.BounceTouchHelper;
import unnamed.Logger2;
import unnamed.StyleableIds;

public class BounceViewPager extends HwViewPager implements BounceTouchHelper.BounceListener
{

    public static final String TAG = BounceViewPager.class.getSimpleName();

    public boolean bounceEnable = false;

    /**
     * isAtEnd treats pageCount - 1 as the last index; the value is not read from the adapter, so
     * callers keep it in step through setPageCount.
     */
    public int pageCount = 2;

    public BounceTouchHelper bounceHelper = null;

    /**
     * Pixel offset from the last onPageScrolled; zero means the current page is settled exactly.
     */
    public int scrollOffsetPixels;

    /**
     * Counts releases up to 3, since it only increments while it is at most 2.
     */
    public int clickCount = 0;

    public boolean isBouncing = false;

    public BounceViewPager(Context context)
    {
        super(context);
        initAttributes(null);
    }

    public BounceViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs)
    {

        if (attrs != null)
        {
            TypedArray typedArray = null;
            try
            {
                typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.bounce_view);
                bounceEnable = typedArray.getBoolean(StyleableIds.bounce_view_bounceEnable, false);
            }
            catch (Exception e)
            {
                Logger2.error(TAG, "init(AttributeSet attrs) " + e.toString());
            }
            finally
            {
                if (typedArray != null)
                {
                    typedArray.recycle();
                }
            }
        }

        if (bounceEnable)
        {
            // Created only here, so enabling bounce later through setBounceEnable leaves
            // bounceHelper null and no bounce occurs.
            bounceHelper = new BounceTouchHelper(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        this.scrollOffsetPixels = positionOffsetPixels;
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public boolean isAtStart()
    {
        return getCurrentItem() == 0 && scrollOffsetPixels == 0;
    }

    @Override
    public boolean isAtEnd()
    {
        // Example: with pageCount 3 the end is item 2 with no partial scroll.
        return getCurrentItem() == pageCount - 1 && scrollOffsetPixels == 0;
    }

    @Override
    public boolean canBounceStart()
    {
        return false;
    }

    @Override
    public boolean canBounceEnd()
    {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // bouncing only starts after the first few touch releases
        if (clickCount <= 2 && ev.ACTION_UP == ev.getAction())
        {
            clickCount++;
        }

        isBouncing = clickCount > 2 && bounceEnable;

        if (isBouncing && bounceHelper != null)
        {
            if (bounceHelper.interceptTouchEvent(ev))
            {
                try
                {
                    // The pager still sees the intercepted event so its own drag tracking stays
                    // current; its result is ignored because the helper has claimed the gesture.
                    super.onInterceptTouchEvent(ev);
                }
                catch (IllegalArgumentException e)
                {
                    Logger2.warn(TAG, "onInterceptTouchEvent " + " IllegalArgumentException:" + e.toString());
                }
                return true;
            }
        }

        try
        {
            return super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Same counting as in onInterceptTouchEvent, so both paths share one threshold.
        if (clickCount <= 2 && ev.ACTION_UP == ev.getAction())
        {
            clickCount++;
        }

        isBouncing = clickCount > 2 && bounceEnable;

        try
        {
            if (isBouncing && bounceHelper != null)
            {
                if (bounceHelper.handleTouchEvent(ev))
                {
                    return true;
                }
            }
            return super.onTouchEvent(ev);
        }
        catch (IllegalArgumentException e)
        {
            Logger2.error(TAG, "onTouchEvent(MotionEvent ev) " + e.toString());
            return false;
        }
    }

    public void setBounceEnable(boolean bounceEnable)
    {
        this.bounceEnable = bounceEnable;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
    }
}
