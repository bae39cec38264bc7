/*
 * Overlays a state-driven mask drawable on an image view to give it a rounded or plain look.
 * roundKind and cornerType come from the mask_view attributes or from the setters. They only take
 * effect when updateMaskDrawable runs, which happens on attach outside edit mode.
 * drawableStateChanged passes the view's state to the mask and invalidates, and dispatchDraw
 * paints the mask over the content at the view's full size.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.DrawableRes2;
import unnamed.Logger2;
import unnamed.StyleableIds;

public class MaskImageView extends ImageView
{
    private static final String TAG = "MaskImageView";

    public Drawable maskDrawable;

    public int roundKind = 0;

    public int cornerType = 0;

    /**
     * Assigned in each constructor before parseAttributes, which obtains the attributes through
     * it; reversing that order would throw a NullPointerException.
     */
    public Context context = null;

    public MaskImageView(Context context)
    {
        super(context);
        this.context = context;
        parseAttributes(null);
    }

    public MaskImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        parseAttributes(attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        parseAttributes(attrs);
    }

    public void parseAttributes(AttributeSet attrs)
    {
        // Clickable so the view reports pressed states to the mask drawable.
        setClickable(true);

        if (attrs != null)
        {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.mask_view);
            try
            {
                // Both default to 0 when the attribute is absent; roundKind 0 selects the normal
                // mask.
                this.roundKind = ta.getInt(StyleableIds.mask_view_round_type, 0);

                this.cornerType = ta.getInt(StyleableIds.mask_view_corner_type, 0);
            }
            catch (Exception e)
            {
                Logger2.error(TAG, e.toString());
            }
            finally
            {
                ta.recycle();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        if (null == maskDrawable)
        {
            return;
        }
        else if (isInEditMode())
        {
            return;
        }
        maskDrawable.setBounds(0, 0, getWidth(), getHeight());
        maskDrawable.draw(canvas);
    }

    @Override
    public void drawableStateChanged()
    {
        if (this.maskDrawable != null)
        {
            this.maskDrawable.setState(getDrawableState());
            invalidate();
        }
        super.drawableStateChanged();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (isInEditMode())
        {
            return;
        }
        updateMaskDrawable();
    }

    /**
     * Update the mask shape. <br/>
     */
    public void updateMaskDrawable()
    {
        // roundKind 1 with a cornerType from 0 to 4 picks one of five rounded masks; any other
        // roundKind, or a cornerType outside that range, falls through to the normal mask.
        // Example: roundKind 1 with cornerType 2 picks mask_image_appicon_allround_selector.
        if (1 == this.roundKind)
        {
            if (this.cornerType == 0)
            {
                this.maskDrawable = getResources().getDrawable(DrawableRes2.mask_image_allround_selector);
                return;
            }
            if (this.cornerType == 1)
            {
                this.maskDrawable = getResources().getDrawable(DrawableRes2.mask_image_allround_medium_selector);
                return;
            }
            if (this.cornerType == 2)
            {
                this.maskDrawable = getResources().getDrawable(DrawableRes2.mask_image_appicon_allround_selector);
                return;
            }
            if (this.cornerType == 3)
            {
                this.maskDrawable = getResources().getDrawable(DrawableRes2.mask_image_allround_smaller_selector);
                return;
            }
            if (this.cornerType == 4)
            {
                this.maskDrawable = getResources().getDrawable(DrawableRes2.mask_image_appicon_bigger_selector);
                return;
            }
        }
        this.maskDrawable = getResources().getDrawable(DrawableRes2.mask_image_normal_selector);
    }

    /**
     * Changes the stored type only; call updateMaskDrawable or reattach the view to apply it.
     */
    public void setCornerType(int cornerType)
    {
        this.cornerType = cornerType;
    }

    /**
     * Same as setCornerType: the mask is not reloaded here.
     */
    public void setmRoundKind(int roundKind)
    {
        this.roundKind = roundKind;
    }
}
