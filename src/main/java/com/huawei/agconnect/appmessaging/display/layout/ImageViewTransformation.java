/*
 * Picasso transformation that redraws a loaded bitmap with its corners rounded at a fixed 8 px
 * radius. For non-square images it also resizes the target ImageView to a 3:2 box scaled to the
 * screen width. The view's layout params are changed by posting to the view, not inside transform.
 */
package com.huawei.agconnect.appmessaging.display.layout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.agconnect.appmessaging.internal.util.ScreenUtil;
import com.squareup.picasso.Transformation;

public class ImageViewTransformation implements Transformation {

    public ImageView imageView;

    public ImageViewTransformation(ImageView imageView) {
        this.imageView = imageView;
    }

    // a time-based key, so every call yields a new key
    @Override
    public String key() {
        return "key=" + System.currentTimeMillis();
    }

    @Override
    public Bitmap transform(Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();

        // The output keeps the source's size and config. The source is recycled once drawn, as
        // Picasso expects when a transformation returns a new bitmap.
        Bitmap output = Bitmap.createBitmap(width, height, source.getConfig());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(output);

        paint.setAntiAlias(true);
        paint.setShader(
                new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(new Rect(0, 0, width, height)), 8.0f, 8.0f, paint);
        source.recycle();

        // non-square images get a 3:2 frame sized relative to the screen width
        if (width != height && imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            // Assumes the view was created with an Activity context; the cast fails otherwise.
            Activity activity = (Activity) imageView.getContext();
            DisplayMetrics metrics = ScreenUtil.getDisplayMetrics(activity);
            boolean isTablet = ScreenUtil.isTablet();
            float percentage = isTablet ? 0.13f : 0.17f;
            // Example: a 1080 px wide phone screen gives a box 1080 * 0.17 = 183 px tall and 274
            // px wide; a tablet uses 13% instead.
            int squareSize = (int) (metrics.widthPixels * percentage);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) ((float) squareSize * 1.5f), squareSize);
            // transform runs on the loader's worker thread; the view is changed on its own thread
            imageView.post(() -> imageView.setLayoutParams(params));
        }

        return output;
    }
}
