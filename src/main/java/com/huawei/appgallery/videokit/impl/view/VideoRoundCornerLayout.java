/*
 * Clips the layout's children, and optionally its whole drawing, to a rounded rectangle, with an
 * optional stroke along the edge. initAttrs reads per-corner radii, stroke width and colour, and
 * the clip flag from XML, then creates the path, paint and layer bounds that the other methods
 * share. onSizeChanged rebuilds the rounded path inside the padding and sizes the layer to the
 * view. dispatchDraw draws the children into that layer, strokes the path, then masks everything
 * outside it, while draw adds a hard clip when clipBackground is set. setRadius replaces every
 * corner radius and re-runs onSizeChanged so the path matches at once.
 */
package com.huawei.appgallery.videokit.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.ConstructorMarker;
import unnamed.NullChecks;
import unnamed.ResourceColors;
import unnamed.VideoKitLog;
import unnamed.VideokitDimenRes;
import unnamed.VideokitStyleableRes;

public final class VideoRoundCornerLayout extends RelativeLayout {
    /**
     * Radii in the order Path.addRoundRect takes them: x/y pairs for top-left, top-right,
     * bottom-right, bottom-left. Each pair holds one value, so every corner is a circular arc.
     */
    public final float[] radii = new float[8];
    public Paint paint;
    public Path path;
    public RectF layerBounds;
    public int strokeColor;
    /**
     * A value of 0 or less skips the stroke pass in dispatchDraw.
     */
    public int strokeWidth;
    /**
     * When true, draw() clips the background and foreground to the path as well, not only the
     * children.
     */
    public boolean clipBackground;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    public VideoRoundCornerLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public VideoRoundCornerLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public VideoRoundCornerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        NullChecks.checkParameterNotNull(context, "context");
        // initAttrs must run here, because path, paint and layerBounds are created only there;
        // onSizeChanged and the draw methods skip their work while those are null.
        initAttrs(context, attributeSet);
    }

    // Default-argument constructor: mask bit 2 drops the attribute set, bit 4 the style attribute.
    public VideoRoundCornerLayout(Context context, AttributeSet attributeSet, int i, int mask, ConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    /**
     * Without an attribute set, the radii and strokeWidth stay 0, so the path is a plain rectangle
     * and no stroke is drawn. round_corner is the default for all four corner attributes: with
     * round_corner 8px and round_corner_top_left 16px, the top-left corner is 16 and the other
     * three are 8. If a RuntimeException is thrown, the values read before it are kept and the
     * rest stay at their defaults. The TypedArray is recycled in the finally block on both paths.
     */
    public final void initAttrs(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, VideokitStyleableRes.VideoRoundCornerLayout);
            try {
                if (obtainStyledAttributes != null) {
                    // A missing stroke_width falls back to the videokit_card_stroke_width
                    // dimension, so attributes given without a stroke width still draw a stroke.
                    this.strokeWidth = obtainStyledAttributes.getDimensionPixelSize(VideokitStyleableRes.VideoRoundCornerLayout_stroke_width, getResources().getDimensionPixelSize(VideokitDimenRes.videokit_card_stroke_width));
                } else {
                    this.strokeWidth = 0;
                }
                int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(VideokitStyleableRes.VideoRoundCornerLayout_round_corner, 0);
                this.strokeColor = obtainStyledAttributes.getColor(VideokitStyleableRes.VideoRoundCornerLayout_stroke_color, getResources().getColor(ResourceColors.videokit_color_card_stroke_normal));
                int topLeft = obtainStyledAttributes.getDimensionPixelSize(VideokitStyleableRes.VideoRoundCornerLayout_round_corner_top_left, dimensionPixelSize);
                int topRight = obtainStyledAttributes.getDimensionPixelSize(VideokitStyleableRes.VideoRoundCornerLayout_round_corner_top_right, dimensionPixelSize);
                int bottomLeft = obtainStyledAttributes.getDimensionPixelSize(VideokitStyleableRes.VideoRoundCornerLayout_round_corner_bottom_left, dimensionPixelSize);
                int bottomRight = obtainStyledAttributes.getDimensionPixelSize(VideokitStyleableRes.VideoRoundCornerLayout_round_corner_bottom_right, dimensionPixelSize);
                this.clipBackground = obtainStyledAttributes.getBoolean(VideokitStyleableRes.VideoRoundCornerLayout_clip_background, false);
                // Each corner's x and y radius get the same value.
                this.radii[1] = topLeft;
                this.radii[0] = this.radii[1];
                this.radii[3] = topRight;
                this.radii[2] = this.radii[3];
                this.radii[5] = bottomRight;
                this.radii[4] = this.radii[5];
                this.radii[7] = bottomLeft;
                this.radii[6] = this.radii[7];
            } catch (RuntimeException e) {
                VideoKitLog.error("VideoRoundCornerLayout", "VideoRoundCornerLayout initAttrs() RuntimeException");
            } finally {
                if (obtainStyledAttributes != null) {
                    obtainStyledAttributes.recycle();
                }
            }
        }
        this.path = new Path();
        this.paint = new Paint();
        Paint paint = this.paint;
        if (paint != null) {
            // -1 is opaque white as an ARGB int. Only its alpha matters when the paint is later
            // used with the DST_IN or DST_OUT modes.
            paint.setColor(-1);
        }
        paint = this.paint;
        if (paint != null) {
            paint.setAntiAlias(true);
        }
        this.layerBounds = new RectF();
    }

    /**
     * Sets all eight radii to one value, then calls onSizeChanged with the current size so the
     * path is rebuilt now instead of at the next resize. invalidate then redraws with the new
     * path. Before the first layout the size is 0, so the path stays empty until onSizeChanged
     * runs with a real size.
     */
    public final void setRadius(int i) {
        for (int i2 = 0; i2 < this.radii.length; i2++) {
            this.radii[i2] = i;
        }
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        NullChecks.checkParameterNotNull(canvas, "canvas");
        // Children are drawn into an offscreen layer the size of the view, so the xfermode passes
        // affect only this view and not what lies behind it.
        canvas.saveLayer(this.layerBounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // The stroke is centred on the path edge and drawn over the children. The mask drawn next
        // removes the half that lies outside the path, so with a width of 4 only about 2 pixels
        // show.
        if (this.strokeWidth > 0) {
            Paint paint = this.paint;
            if (paint != null) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
            paint = this.paint;
            if (paint != null) {
                paint.setStrokeWidth(this.strokeWidth);
            }
            paint = this.paint;
            if (paint != null) {
                paint.setColor(this.strokeColor);
            }
            paint = this.paint;
            if (paint != null) {
                paint.setStyle(Paint.Style.STROKE);
            }
            Path path = this.path;
            if (path != null) {
                paint = this.paint;
                if (paint != null) {
                    canvas.drawPath(path, paint);
                }
            }
        }
        // The paint is shared with the stroke pass, so it is reset to opaque fill before it is
        // used as a mask.
        Paint paint = this.paint;
        if (paint != null) {
            paint.setColor(-1);
        }
        paint = this.paint;
        if (paint != null) {
            paint.setStyle(Paint.Style.FILL);
        }
        // Up to API 27 the layer is masked with the path (DST_IN); later the area outside the path is cut away (DST_OUT).
        if (Build.VERSION.SDK_INT <= 27) {
            paint = this.paint;
            if (paint != null) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            }
            Path path = this.path;
            if (path != null) {
                paint = this.paint;
                if (paint != null) {
                    canvas.drawPath(path, paint);
                }
            }
        } else {
            paint = this.paint;
            if (paint != null) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            }
            // outerPath is the full layer rectangle minus the rounded path, which is the padding
            // band plus the corner slivers outside the arcs. Drawing it with DST_OUT clears
            // exactly that area of the layer.
            Path outerPath = new Path();
            RectF bounds = this.layerBounds;
            // Casting to int drops any fractional part of the width and height.
            float width = bounds != null ? (int) bounds.width() : 0.0f;
            bounds = this.layerBounds;
            outerPath.addRect(0.0f, 0.0f, width, bounds != null ? (int) bounds.height() : 0.0f, Path.Direction.CW);
            outerPath.op(this.path, Path.Op.DIFFERENCE);
            paint = this.paint;
            if (paint != null) {
                canvas.drawPath(outerPath, paint);
            }
        }
        // Pops the layer from saveLayer and composites the masked result onto the parent canvas.
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        NullChecks.checkParameterNotNull(canvas, "canvas");
        if (this.clipBackground) {
            canvas.save();
            if (this.path != null) {
                canvas.clipPath(this.path);
            }
            super.draw(canvas);
            canvas.restore();
            return;
        }
        super.draw(canvas);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        RectF rectF = this.layerBounds;
        if (rectF != null) {
            rectF.set(0.0f, 0.0f, i, i2);
        }
        RectF rectF2 = new RectF();
        rectF2.left = getPaddingLeft();
        rectF2.top = getPaddingTop();
        rectF2.right = i - getPaddingRight();
        rectF2.bottom = i2 - getPaddingBottom();
        Path path = this.path;
        if (path != null) {
            path.reset();
        }
        Path path2 = this.path;
        if (path2 != null) {
            path2.addRoundRect(rectF2, this.radii, Path.Direction.CW);
        }
    }
}
