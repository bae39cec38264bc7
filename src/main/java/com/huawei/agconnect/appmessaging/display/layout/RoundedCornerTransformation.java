/*
 * Picasso transformation that copies a bitmap onto a same-sized one with rounded corners,
 * optionally scaling the corner radius to the image size.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class RoundedCornerTransformation implements Transformation {

    /**
     * Corner radius in pixels; it also forms the cache key.
     */
    public int radius = 8;

    public boolean roundCorners;

    public RoundedCornerTransformation(boolean roundCorners) {
        this.roundCorners = roundCorners;
    }

    @Override
    public String key() {
        return "round : radius = " + radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        final int size = Math.min(source.getWidth(), source.getHeight());

        Bitmap output = Bitmap.createBitmap(width, height, source.getConfig());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(output);

        paint.setAntiAlias(true);
        // larger images get a radius scaled to their size
        if (size > 100 && roundCorners) {
            radius = radius * size / 120;
        }
        paint.setShader(
                new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(new Rect(0, 0, width, height)), radius, radius, paint);
        source.recycle();


        return output;
    }
}
