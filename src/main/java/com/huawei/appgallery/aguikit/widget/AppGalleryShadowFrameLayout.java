/*
 * Draws a rounded, filled background surrounded by a soft shadow. Construction reads the
 * attributes into the fields, builds the paints and pads every side by shadowLimit. Each size
 * change renders the shadow into a quarter-size bitmap that becomes the view background, and
 * onDraw paints the rounded fill on top, inset by the same padding.
 */
package com.huawei.appgallery.aguikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

import unnamed.ColorRes3;
import unnamed.DimenRes3;
import unnamed.ShadowLayoutStyleable;

public class AppGalleryShadowFrameLayout extends FrameLayout {
    public int backgroundColor;
    public int shadowColor;
    /**
     * Width in pixels of the shadow band; used as the padding, as the background inset and,
     * divided by four, as the shadow blur radius.
     */
    public float shadowLimit;
    public float cornerRadius;
    public Paint shadowPaint;
    public Paint backgroundPaint;

    public AppGalleryShadowFrameLayout(Context context) {
        this(context, null);
    }

    public AppGalleryShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppGalleryShadowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public final void loadAttributes(AttributeSet attrs) {
        // Each value falls back to a dimen or colour resource when the attribute is absent; the
        // background defaults to the transparent colour resource.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, ShadowLayoutStyleable.AppGalleryShadowFrameLayout);
        if (ta == null) {
            return;
        }
        try {
            cornerRadius = ta.getDimension(ShadowLayoutStyleable.AppGalleryShadowFrameLayout_shadowCornerRadius,
                    getResources().getDimension(DimenRes3.appgallery_shadow_layout_default_corner_radius));
            shadowLimit = ta.getDimension(ShadowLayoutStyleable.AppGalleryShadowFrameLayout_shadowLimit,
                    getResources().getDimension(DimenRes3.appgallery_shadow_layout_default_limit_width));
            shadowColor = ta.getColor(ShadowLayoutStyleable.AppGalleryShadowFrameLayout_shadowColor,
                    ContextCompat.getColor(getContext(), ColorRes3.appgallery_shadow_layout_default_color));
            backgroundColor = ta.getColor(ShadowLayoutStyleable.AppGalleryShadowFrameLayout_shadowBackGroundColor,
                    ContextCompat.getColor(getContext(), ColorRes3.transparent));
        } finally {
            ta.recycle();
        }
    }

    public final void init(AttributeSet attrs) {
        loadAttributes(attrs);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        setPadding((int) shadowLimit, (int) shadowLimit, (int) shadowLimit, (int) shadowLimit);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 200x100 view with shadowLimit 10 and cornerRadius 60 gives radiusLimit 100/2
        // - 10 = 40, so radius becomes 40; a negative result on a tiny view is clamped to 0.
        float radiusLimit = Math.min(getHeight(), getWidth()) / 2f - shadowLimit;
        float radius = Math.min(cornerRadius, radiusLimit);
        radius = radius < 0 ? 0f : radius;
        drawBackground(canvas, (int) shadowLimit, radius);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped for an empty size, leaving the previous background in place.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Converts an opaque shadow colour to its translucent form before rendering.
        setShadowColor(shadowColor);
        Bitmap shadowBitmap = createShadowBitmap(w, h);
        setBackground(new BitmapDrawable(getResources(), shadowBitmap));
    }

    // The shadow is rendered at a quarter of the view size and stretched as the background.
    public final Bitmap createShadowBitmap(int w, int h) {
        // Example: a 200x100 view with shadowLimit 10 gives a 50x25 bitmap, a 2.5 shadow radius
        // and the rectangle 2.5,2.5 to 47.5,22.5; Math.max keeps each side at least 1 pixel.
        int originWidth = Math.max(1, w / 4);
        int originHeight = Math.max(1, h / 4);
        float cornerRadius = this.cornerRadius / 4f;
        float shadowLimit = this.shadowLimit / 4f;
        Bitmap bitmap = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        RectF rect = new RectF(shadowLimit, shadowLimit, originWidth - shadowLimit, originHeight - shadowLimit);
        // A zero fill colour is fully transparent, so the rectangle body adds no colour of its
        // own; in the layout editor no shadow layer is set.
        shadowPaint.setColor(0);
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowLimit, 0, 0, shadowColor);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
        return bitmap;
    }

    public final void drawBackground(Canvas canvas, int padding, float cornerRadius) {
        float[] radiusArray = new float[8];
        Arrays.fill(radiusArray, cornerRadius);
        RoundRectShape roundRectShape = new RoundRectShape(radiusArray, null, null);
        ShapeDrawable backgroundDrawable = new ShapeDrawable(roundRectShape);
        // Only the colour of backgroundPaint is used, and a new drawable is built on every draw.
        backgroundDrawable.getPaint().setColor(backgroundPaint.getColor());
        backgroundDrawable.setBounds(padding, padding, getWidth() - padding, getHeight() - padding);
        backgroundDrawable.draw(canvas);
    }

    public void setShadowColor(int color) {
        // Only fully opaque colours change: alpha becomes 0x2a while each channel is padded to two
        // hex digits, so 0xFF0A0B0C becomes #2a0a0b0c. The result is no longer opaque, so repeated
        // calls leave it as is.
        if (Color.alpha(color) == 0xFF) {
            String red = Integer.toHexString(Color.red(color));
            String green = Integer.toHexString(Color.green(color));
            String blue = Integer.toHexString(Color.blue(color));
            red = red.length() == 1 ? ("0" + red) : red;
            green = green.length() == 1 ? ("0" + green) : green;
            blue = blue.length() == 1 ? ("0" + blue) : blue;
            shadowColor = Color.parseColor("#" + "2a" + red + green + blue);
        }
    }
}
