/*
 * Reads its styled attributes once, at construction, and then paints a touch-feedback drawable on
 * top of the image. The constructor stores the corner-radius attribute, or 0, in cornerRadius. It
 * takes touchDrawable from an attribute, or from a default selector resource when the attribute is
 * absent. drawableStateChanged copies the view's pressed and focus state into that drawable and
 * asks for a redraw, and dispatchDraw then paints it over everything drawn so far.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import unnamed.AppConstants;
import unnamed.DrawableRes2;
import unnamed.GlideCache;
import unnamed.StyleableIds;

public class RoundedCornerImageView extends ImageView {
    public int cornerRadius;

    public Drawable touchDrawable;

    public RoundedCornerImageView(Context context) {
        // Both shorter constructors chain into the three-argument one, with a null attribute set
        // and a defStyleAttr of 0, so all attribute parsing happens there.
        this(context, null);
    }

    public RoundedCornerImageView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The superclass draws first, so the touch drawable lands on top of the image.
        super.dispatchDraw(canvas);
        // Draws the touch feedback drawable over the whole view.
        if (!(touchDrawable == null || isInEditMode())) {
            // The bounds are reset on every draw, so the overlay follows any size change without
            // needing a layout hook.
            touchDrawable.setBounds(0, 0, getWidth(), getHeight());
            touchDrawable.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged() {
        if (touchDrawable != null) {
            // Copying the view's state lets a selector drawable switch to its pressed or focused
            // image; invalidate is needed because the overlay is painted only during dispatchDraw.
            touchDrawable.setState(getDrawableState());
            invalidate();
        }
        super.drawableStateChanged();
    }

    public RoundedCornerImageView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        AppConstants appConstants = AppConstants.INSTANCE;
        GlideCache.get(getContext()).init();
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.round_image_view, i, 0);
        if (typedArrayObtainStyledAttributes.hasValue(StyleableIds.round_image_view_corner_radius)) {
            // getDimensionPixelSize rounds the dimension to whole pixels; without the attribute
            // the radius stays 0.
            this.cornerRadius = typedArrayObtainStyledAttributes.getDimensionPixelSize(StyleableIds.round_image_view_corner_radius, 0);
        } else {
            this.cornerRadius = 0;
        }
        typedArrayObtainStyledAttributes.getDimensionPixelSize(StyleableIds.round_image_view_leftTop_radius, this.cornerRadius);
        typedArrayObtainStyledAttributes.getDimensionPixelSize(StyleableIds.round_image_view_rightTop_radius, this.cornerRadius);
        typedArrayObtainStyledAttributes.getDimensionPixelSize(StyleableIds.round_image_view_leftBottom_radius, this.cornerRadius);
        typedArrayObtainStyledAttributes.getDimensionPixelSize(StyleableIds.round_image_view_rightBottom_radius, this.cornerRadius);
        if (typedArrayObtainStyledAttributes.hasValue(StyleableIds.round_image_view_touch_drawable)) {
            this.touchDrawable = typedArrayObtainStyledAttributes.getDrawable(StyleableIds.round_image_view_touch_drawable);
        } else {
            // With no touch drawable attribute, a default selector resource is used, so both
            // branches assign touchDrawable.
            this.touchDrawable = getResources().getDrawable(DrawableRes2.hiappbase_line_image_selector);
        }
        // Recycle only after the last read; the TypedArray must not be used afterwards.
        typedArrayObtainStyledAttributes.recycle();
    }
}
