/*
 * Replaces the rating bar's star drawables with copies tinted by the CSS "fontColor" once styling
 * is applied. onRenderReady tints one star resource twice, once with the colour passed through
 * ColorUtil.applyAlpha with 0.3 and once with the plain colour. drawableToBitmap rasterises each
 * tinted copy. createLayerDrawable turns the three bitmaps into a tiled, rounded LayerDrawable
 * whose layer ids the RatingBar uses for the background, secondary progress and progress layers.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RatingBar;

import com.huawei.appgallery.foundation.ui.css.CSSRule;
import com.huawei.appgallery.foundation.ui.css.CSSViewProxy;
import com.huawei.appgallery.foundation.ui.css.RenderListener;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSMonoColor;
import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

import unnamed.DrawableRes2;
import unnamed.ColorUtil;
import unnamed.DrawableUtil;

public class RenderRatingBar extends RatingBar implements RenderListener
{
    public RenderRatingBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public RenderRatingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RenderRatingBar(Context context)
    {
        super(context);
    }

    @Override
    public boolean onRenderReady(CSSViewProxy proxy)
    {
        CSSRule rule = proxy.getRule();
        // Without a style declaration there is nothing to read. Every path returns false.
        if (rule.getStyleDeclaration() == null)
        {
            return false;
        }
        CSSValue cssValue = rule.getStyleDeclaration().getPropertyValue("fontColor");
        // The instanceof test is already false for null, so the null check adds nothing. Other
        // colour value types leave the current stars unchanged.
        if (cssValue != null && cssValue instanceof CSSMonoColor)
        {
            int Color = ((CSSMonoColor) cssValue).getColor();
            Drawable progressDrawable = DrawableUtil.tintDrawable(getResources().getDrawable(DrawableRes2.star_yellow_immer), ColorUtil.applyAlpha(Color, 0.3f));
            Drawable secondDrawable = DrawableUtil.tintDrawable(getResources().getDrawable(DrawableRes2.star_yellow_immer), Color);
            // The array order must match the ids in createLayerDrawable: index 0 is the background
            // and index 1 the secondary progress, both using the 0.3 copy, and index 2 is the
            // progress, using the full colour.
            Bitmap[] drawables = new Bitmap[]{drawableToBitmap(progressDrawable), drawableToBitmap(progressDrawable), drawableToBitmap(secondDrawable)};
            Drawable userDrawable = createLayerDrawable(drawables);
            setProgressDrawable(userDrawable);
        }
        return false;
    }

    public final Drawable createLayerDrawable(Bitmap[] bitmaps)
    {
        int[] ids = new int[]{android.R.id.background, android.R.id.secondaryProgress, android.R.id.progress};
        // Eight values give an x and a y radius for each of the four corners, 5 px each.
        float[] outerRadius = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        Drawable[] layers = new Drawable[ids.length];
        for (int i = 0; i < ids.length ; i++)
        {
            RoundRectShape mRoundRectShape = new RoundRectShape(outerRadius, null, null);
            ShapeDrawable mDrawable = new ShapeDrawable(mRoundRectShape);
            // REPEAT on x tiles a single star bitmap across the bar's width, so one star image
            // yields a whole row. CLAMP on y stretches the edge pixels if the bar is taller than
            // the bitmap.
            Shader mShader = new BitmapShader(bitmaps[i],
                    Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            mDrawable.getPaint().setShader(mShader);

            // ClipDrawable裁剪绘制
            ClipDrawable mClipDrawable = new ClipDrawable(mDrawable,
                    Gravity.LEFT, ClipDrawable.HORIZONTAL);
            // The background layer stays unclipped so it always shows in full. The other two are
            // clipped from the left by the ClipDrawable level that ProgressBar sets from the
            // rating.
            if (i == 0)
            {
                layers[i] = mDrawable;
            }
            else
            {
                layers[i] = mClipDrawable;
            }
        }
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        for (int i = 0; i < ids.length; i++)
        {
            // LayerDrawable.setId takes the layer index, so layer i gets ids[i].
            layerDrawable.setId(i, ids[i]);
        }
        return layerDrawable;
    }

    public final Bitmap drawableToBitmap(Drawable drawable)
    {
        // A drawable with no intrinsic size reports -1 here, and Bitmap.createBitmap throws on a
        // non-positive width or height.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // Any non-opaque drawable needs an alpha channel (ARGB_8888). Fully opaque ones fit in the
        // smaller RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, otherwise the drawable paints into whatever bounds it
        // had before, not the whole bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
