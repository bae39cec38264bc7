/*
 * Draws one bitmap at the canvas origin through a Paint with dithering and bitmap filtering turned
 * on. Its size is read once in the constructor and reported as both intrinsic and minimum size. A
 * null bitmap gives a 0x0 drawable that draws nothing. Alpha and color filter changes go to the
 * same Paint that draw uses.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapDrawableWrapper extends Drawable {
    public Bitmap mBitmap;
    public int mWidth;
    public int mHeight;
    public Paint mPaint;

    public BitmapDrawableWrapper(Bitmap bitmap) {
        mBitmap = bitmap;
        // The size is cached here, so assigning a different mBitmap later does not change the
        // reported width or height.
        mWidth = (mBitmap != null) ? mBitmap.getWidth() : 0;
        mHeight = (mBitmap != null) ? mBitmap.getHeight() : 0;
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports translucent whatever the bitmap's pixel config is.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        // A recycled bitmap is skipped rather than passed to the canvas.
        if (mBitmap != null && !mBitmap.isRecycled()){
            // Drawn unscaled at (0,0); the drawable's bounds are not applied.
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public int getMinimumWidth() {
        return mWidth;
    }

    @Override
    public int getMinimumHeight() {
        return mHeight;
    }
}
