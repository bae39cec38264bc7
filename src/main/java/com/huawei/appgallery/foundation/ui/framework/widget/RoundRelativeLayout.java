/*
 * Clips the layout and its children to a rounded rectangle, then draws an optional state-following
 * shade over the children. draw opens two canvas layers in drawRoundClip, lets the children draw
 * into the inner one and restores both, so SRC_IN keeps only pixels inside the white rounded rect.
 * onLayout keeps bounds in step with the view size. The shade drawable is loaded on attach only if
 * shadeEnabled is set, and dispatchDraw paints it over the children.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.DrawableRes2;

public class RoundRelativeLayout extends RelativeLayout
{
    public final RectF bounds = new RectF();

    public final Paint maskPaint;

    public final Paint fillPaint;

    /**
     * Corner radius in pixels, used for both x and y.
     */
    public float radius = 8.0f;

    public Drawable shadeDrawable;

    /**
     * Read only in updateShadeDrawable, so a change takes effect on the next attach to a window.
     */
    public boolean shadeEnabled = true;

    public RoundRelativeLayout(Context context)
    {
        super(context);

        maskPaint = new Paint();
        fillPaint = new Paint();

        //设置图形抗锯齿效果
        initPaints(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        maskPaint = new Paint();
        fillPaint = new Paint();

        //设置图形抗锯齿效果
        initPaints(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        maskPaint = new Paint();
        fillPaint = new Paint();

        //设置图形抗锯齿效果
        initPaints(context);
    }

    public final void initPaints(Context context)
    {
        maskPaint.setAntiAlias(true);
        // SRC_IN on the inner layer's paint keeps the children's pixels only where the outer layer
        // already holds the rounded rect.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);

        if (shadeDrawable == null)
        {
            return;
        }

        if (isInEditMode())
        {
            return;
        }

        // The shade is stretched to the full view size on every draw.
        shadeDrawable.setBounds(0, 0, getWidth(), getHeight());
        shadeDrawable.draw(canvas);
    }

    @Override
    public void draw(Canvas canvas)
    {
        drawRoundClip(canvas);
        super.draw(canvas);
        // The two restores pair with the two saveLayer calls in drawRoundClip. Dropping either one
        // leaves the canvas save stack unbalanced and skips the masking composite.
        canvas.restore();
        canvas.restore();
    }

    @Override
    public void drawableStateChanged()
    {
        if (shadeDrawable != null)
        {
            // Forwards pressed and focused state so a stateful shade follows this view, then
            // invalidates to redraw it.
            shadeDrawable.setState(getDrawableState());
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

        updateShadeDrawable();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // Until the first layout, bounds is empty, so the clip hides everything.
        updateBounds(getWidth(), getHeight());
    }

    public void setRectAdius(float radius)
    {
        this.radius = radius;
        invalidate();
    }

    public void setShadeEnable(boolean enable)
    {
        shadeEnabled = enable;
    }

    public final void updateBounds(int width, int height)
    {
        bounds.set(0.0f, 0.0f, width, height);
    }

    public final void updateShadeDrawable()
    {
        shadeDrawable = shadeEnabled ? getResources().getDrawable(DrawableRes2.mask_image_allround_selector) : null;
    }

    public final void drawRoundClip(Canvas paramCanvas)
    {
        // The outer layer receives the white rounded rect. The inner layer is composited back
        // through maskPaint when it is restored.
        paramCanvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
        paramCanvas.drawRoundRect(bounds, radius, radius, fillPaint);
        paramCanvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
    }
}
