/*
 * An invisible view that takes space in a layout. Any view created VISIBLE is switched to
 * INVISIBLE, so it is measured and laid out but draws nothing visible. onMeasure sizes it from its
 * suggested minimum width and height, resolved against the parent's measure spec by its own
 * resolveSize.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public final class SpaceEx extends View
{
    public SpaceEx(Context context)
    {
        this(context, null);
    }

    public SpaceEx(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SpaceEx(final Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Only VISIBLE is changed; a view inflated as GONE stays GONE and takes no space.
        if (getVisibility() == VISIBLE)
        {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Example with size 20: UNSPECIFIED gives 20, AT_MOST 10 gives min(20, 10) = 10, and EXACTLY
     * 30 gives 30. Unlike View.resolveSize, this never adds the measured-state-too-small flag.
     */
    public static int resolveSize(int size, int measureSpec)
    {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode)
        {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }
}
