/*
 * Draws an image view's drawable through a rounded rectangle with independent corner radii, then
 * lays a state-driven touch-effect drawable over it. On each onDraw the drawable becomes a bitmap,
 * which is wrapped in a BitmapShader scaled to cover the view and painted through a path built
 * from cornerRadii. ImageView's own image drawing is bypassed. The radii come from attributes at
 * construction and can be replaced by the setters, each of which invalidates. drawableStateChanged
 * keeps the overlay's state matched to the view's, and dispatchDraw paints it after the content.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.DrawableRes2;
import unnamed.Logger2;
import unnamed.RtlUtil;
import unnamed.StyleableIds;

public class LineImageView extends ImageView
{

    /**
     * Reused for every shader so drawing allocates no new matrix.
     */
    public final Matrix scaleMatrix = new Matrix();

    public Paint paint;

    public RectF rectF = new RectF();

    public Path path = new Path();

    /**
     * Eight values in Path.addRoundRect order: x/y radius pairs for top-left, top-right,
     * bottom-right and bottom-left. All zeros give square corners.
     */
    public float[] cornerRadii = new float[8];

    /**
     * Painted over the content in dispatchDraw; its state follows the view's pressed and other
     * drawable states.
     */
    public Drawable touchEffectDrawable;

    public LineImageView(Context context)
    {
        this(context, null);
    }

    public LineImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LineImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.round_image_view, defStyle, 0);
            try
            {
                // corner_radius is the default for each of the four per-corner attributes, so a
                // per-corner value overrides it only for that corner.
                int cornerRadius = 0;
                if (typedArray.hasValue(StyleableIds.round_image_view_corner_radius))
                {
                    cornerRadius = typedArray.getDimensionPixelSize(StyleableIds.round_image_view_corner_radius, 0);
                }
                int leftTopRadius = typedArray.getDimensionPixelSize(StyleableIds.round_image_view_leftTop_radius, cornerRadius);
                int rightTopRadius = typedArray.getDimensionPixelSize(StyleableIds.round_image_view_rightTop_radius, cornerRadius);
                int leftBottomRadius = typedArray.getDimensionPixelSize(StyleableIds.round_image_view_leftBottom_radius,
                        cornerRadius);
                int rightBottomRadius = typedArray.getDimensionPixelSize(StyleableIds.round_image_view_rightBottom_radius,
                        cornerRadius);
                if (typedArray.hasValue(StyleableIds.round_image_view_touch_drawable))
                {
                    touchEffectDrawable = typedArray.getDrawable(StyleableIds.round_image_view_touch_drawable);
                }
                else
                {
                    // Without a touch_drawable attribute, the hiappbase_line_image_selector
                    // drawable is used.
                    touchEffectDrawable = getResources().getDrawable(DrawableRes2.hiappbase_line_image_selector);
                }
                boolean isUpRound = false;
                if (typedArray.hasValue(StyleableIds.round_image_view_upround))
                {
                    isUpRound = typedArray.getBoolean(StyleableIds.round_image_view_upround, false);
                }
                // path and rectF are also created at declaration, so onDraw can use both without attrs.
                this.path = new Path();
                this.rectF = new RectF();
                // upround rounds only the two top corners, both with corner_radius, and ignores
                // the per-corner attributes.
                if (!isUpRound)
                {
                    cornerRadii = new float[] { leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius,
                            rightBottomRadius, leftBottomRadius, leftBottomRadius };
                }
                else
                {
                    cornerRadii = new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f };
                }
            }
            catch (RuntimeException e)
            {
                // If reading throws, fields not yet assigned keep their declared values, such as
                // the all-zero radii.
                Logger2.error("LineImageView", "CropRightRoundImageView init(AttributeSet attrs) " + e.getMessage());
            }
            finally
            {
                if (typedArray != null)
                {
                    typedArray.recycle();
                }
            }
        }
    }

    public final void updateShader()
    {
        Drawable drawable = getDrawable();
        if (drawable == null)
        {
            return;
        }
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null)
        {
            return;
        }

        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Example: a 200 x 100 view with a 100 x 100 bitmap gives sx 2 and sy 1; scale 2 fills the
        // width and shows the top 100 of 200 scaled rows, because the matrix has no translation.
        float sx = 1.0f * getWidth() / bitmap.getWidth();
        float sy = 1.0f * getHeight() / bitmap.getHeight();
        // The larger factor makes the scaled bitmap cover the whole view; CLAMP repeats edge
        // pixels if it ever falls short.
        float scale = Math.max(sx, sy);
        scaleMatrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(scaleMatrix);
        paint.setShader(bitmapShader);
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        if (touchEffectDrawable != null && !isInEditMode())
        {
            // Sized to the view on every draw, so layout changes need no extra handling.
            touchEffectDrawable.setBounds(0, 0, getWidth(), getHeight());
            touchEffectDrawable.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged()
    {
        if (touchEffectDrawable != null)
        {
            touchEffectDrawable.setState(getDrawableState());
            // Redraw so the overlay shows its new state, e.g. pressed.
            invalidate();
        }
        super.drawableStateChanged();

    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (getDrawable() == null)
        {
            // With no drawable nothing is painted here; ImageView.onDraw is not called by this
            // class.
            return;
        }
        updateShader();
        // The path is rebuilt every frame from the current size and radii, so setter changes and
        // resizes apply on the next draw.
        path.reset();
        rectF.set(0.0f, 0.0f, getWidth(), getHeight());
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * convert bitmap by drawable
     *
     * @param drawable drawable
     * @return Bitmap
     */
    public final Bitmap toBitmap(Drawable drawable)
    {
        if (drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables without a positive intrinsic size are not rasterized; the null result makes
        // updateShader leave the current shader in place.
        if (w > 0 && h > 0)
        {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * set border's radius
     *
     * @param borderRadius radius in dp
     */
    public void setBorderRadius(int borderRadius)
    {
        // Example: 8 dp at density 3 gives 24 px for all four corners; the int cast drops
        // fractional pixels.
        int px = dpToPx(borderRadius);
        cornerRadii = new float[] { px, px, px, px, px, px, px, px };
        invalidate();
    }

    /**
     * set corner radius
     *
     * @param resId resId
     */
    public void setCornerRadiusDimen(@DimenRes int resId)
    {
        float px = getResources().getDimension(resId);
        cornerRadii = new float[] { px, px, px, px, px, px, px, px };
        invalidate();
    }

    /**
     * set top left corner.
     *
     * @param resId resId
     */
    public void setTopLeftBorderRadius(@DimenRes int resId)
    {
        float px = getResources().getDimension(resId);
        // In right-to-left layouts the leading top corner is on the right, so the top-right slot
        // is rounded instead; all other corners become square.
        if (RtlUtil.isRtl(ApplicationWrapper.getInstance().getContext()))
        {
            cornerRadii = new float[] { 0.0F, 0.0F, px, px, 0.0F, 0.0F, 0.0F, 0.0F };
        }
        else
        {
            cornerRadii = new float[] { px, px, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
        }
        invalidate();
    }

    /**
     * set top right corner.
     *
     * @param resId resId
     */
    public void setTopRightBorderRadius(@DimenRes int resId)
    {
        float px = getResources().getDimension(resId);
        if (RtlUtil.isRtl(ApplicationWrapper.getInstance().getContext()))
        {
            // Mirror of setTopLeftBorderRadius: in right-to-left layouts the top-left slot is
            // rounded.
            cornerRadii = new float[] { px, px, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
        }
        else
        {
            cornerRadii = new float[] { 0.0F, 0.0F, px, px, 0.0F, 0.0F, 0.0F, 0.0F };
        }
        invalidate();
    }

    /**
     * set touch effect drawable
     *
     * @param resId drawable resId
     */
    public void setTouchEffectDrawable(@DrawableRes int resId)
    {
        // No invalidate or state update here; the new overlay appears at the next draw and takes
        // the view's state on the next drawableStateChanged.
        touchEffectDrawable = getResources().getDrawable(resId);
    }

    public int dpToPx(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
