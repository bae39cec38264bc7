/*
 * Builds a square app icon with rounded corners. It finds the bounding box of sufficiently opaque
 * pixels, scales that box to fill an inner square, and clips it to a rounded rectangle, with an
 * optional border drawable on top. The four bound helpers scan inward from one edge each and stop
 * at the first row or column holding a pixel whose alpha reaches alphaThreshold. drawableToBitmap
 * converts a Drawable to a Bitmap on its own.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class RoundIconUtil {
    /**
     * Alpha values from 40 to 255 count as opaque, and lower ones are trimmed as transparent
     * margin; because this is a mutable static, changing it affects every later call.
     */
    public static int alphaThreshold = 40;

    public static Bitmap createRoundIcon(Context context, Bitmap bitmap, boolean z) throws OutOfMemoryError {
        Bitmap bitmap2 = bitmap;
        if (bitmap2 == null) {
            return null;
        }
        int i;
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(DimenRes2.appgallery_card_icon_size_large);
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(DimenRes2.appgallery_large_icon_default_corner_radius);
        // The stroke width is taken from every side of the inner drawing square, which leaves room
        // for the border drawable.
        if (z) {
            i = context.getResources().getDimensionPixelSize(DimenRes2.appgallery_card_stroke_width);
        } else {
            i = 0;
        }
        // Flags value 3 turns on anti-aliasing and bitmap filtering, so the scaled icon is
        // smoothed.
        PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, 3);
        Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-1);
        Rect opaqueBounds = getOpaqueBounds(bitmap2);
        int i2 = opaqueBounds.right - opaqueBounds.left;
        int i3 = opaqueBounds.bottom - opaqueBounds.top;
        int i4;
        int i5;
        // Center the opaque area in a square whose side is the longer edge
        if (i2 > i3) {
            // Example: a 100x60 opaque box at (10, 20) gets offsets (-10, -20 + 20) = (-10, 0), so
            // it moves to the top left and then down by half the 40-pixel difference.
            i4 = -opaqueBounds.left;
            i5 = (-opaqueBounds.top) + ((i2 - i3) / 2);
        } else {
            i5 = -opaqueBounds.top;
            i4 = (-opaqueBounds.left) + ((i3 - i2) / 2);
            // After either branch, i2 holds the square side.
            i2 = i3;
        }
        // Example: a 48-pixel icon with a 1-pixel stroke gives a 46-pixel inner square, so a
        // 100-pixel opaque side is scaled by 0.46.
        int i6 = dimensionPixelSize - (i * 2);
        float f = ((float) i6) * 1.0f;
        float f2 = ((float) i2) * 1.0f;
        Bitmap createBitmap2 = Bitmap.createBitmap(i6, i6, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap2);
        canvas2.setDrawFilter(paintFlagsDrawFilter);
        canvas2.drawARGB(0, 0, 0, 0);
        Matrix matrix = new Matrix();
        // The translate comes before the scale, so the opaque box is moved to the origin first and
        // then the whole square is resized to the inner size.
        matrix.postTranslate((float) i4, (float) i5);
        matrix.postScale(f / f2, f / f2);
        canvas2.drawBitmap(bitmap2, matrix, paint);
        float f3 = (float) i;
        RectF rectF = new RectF(f3, f3, (float) (dimensionPixelSize - i), (float) (dimensionPixelSize - i));
        float f4 = (float) dimensionPixelSize2;
        // This white rounded rectangle acts as the mask for the next draw.
        canvas.drawRoundRect(rectF, f4, f4, paint);
        // SRC_IN keeps the icon only where the rounded rectangle already has alpha, which cuts off
        // the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(createBitmap2, f3, f3, paint);
        if (z) {
            Drawable drawable = context.getResources().getDrawable(DrawableRes2.round_icon_border);
            drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable.draw(canvas);
        }
        return createBitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap instead of drawing a new one.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            // A drawable with no intrinsic size reports -1, so createBitmap throws and the method
            // logs the error and returns null.
            Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return createBitmap;
        } catch (RuntimeException runtimeException) {
            Logger2.error("RoundIconUtil", "RuntimeException:" + runtimeException.toString());
            return null;
        } catch (Exception exception) {
            Logger2.error("RoundIconUtil", "Exception:" + exception.toString());
            return null;
        }
    }

    public static Rect getOpaqueBounds(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] iArr = new int[(width * height)];
        bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
        int i = findTopBound(iArr, width, height);
        int i2 = findBottomBound(iArr, width, height);
        int i3 = findLeftBound(iArr, width, height);
        int i4 = findRightBound(iArr, width, height);
        // When no pixel is opaque, or the box is a single pixel thin on either axis, the whole
        // bitmap is used.
        if (i3 < i4 && i < i2) {
            // Right and bottom are inclusive indices, so 1 is added to make the Rect's far edges
            // exclusive.
            return new Rect(i3, i, i4 + 1, i2 + 1);
        }
        return new Rect(0, 0, width, height);
    }

    public static int findTopBound(int[] iArr, int i, int i2) {
        // half is the last column index of the left half: width 5 gives 2, the middle column, and
        // width 4 gives 1.
        int half = (i % 2 != 0 ? i / 2 : (i / 2) - 1);
        for (int i3 = 0; i3 < i2; i3++) {
            int i4 = i3 * i;
            // Each step checks one column and its mirror from the right edge, so the pairs
            // together cover the whole row.
            for (int i5 = half; i5 >= 0; i5--) {
                if (isOpaque(iArr[i4 + i5]) || isOpaque(iArr[((i4 + i) - 1) - i5])) {
                    return i3;
                }
            }
        }
        // Returning the height when nothing is opaque puts top below bottom, and getOpaqueBounds
        // treats that as empty.
        return i2;
    }

    public static int findLeftBound(int[] iArr, int i, int i2) {
        // The same halving as in findTopBound, applied to rows, so each step checks one row and
        // its mirror from the bottom.
        int i3 = (i2 % 2 == 0 ? (i2 / 2) - 1 : i2 / 2);
        for (int i4 = 0; i4 < i; i4++) {
            for (int i5 = i3; i5 >= 0; i5--) {
                if (isOpaque(iArr[(i * i5) + i4]) || isOpaque(iArr[((i2 - 1) - i5) * i + i4])) {
                    return i4;
                }
            }
        }
        return i;
    }

    public static int findBottomBound(int[] iArr, int i, int i2) {
        int half = (i % 2 != 0 ? i / 2 : (i / 2) - 1);
        for (int i3 = i2 - 1; i3 >= 0; i3--) {
            int i4 = i3 * i;
            for (int i5 = half; i5 >= 0; i5--) {
                if (isOpaque(iArr[i4 + i5]) || isOpaque(iArr[((i4 + i) - 1) - i5])) {
                    return i3;
                }
            }
        }
        // A fully transparent image gives 0 here, above the top result.
        return 0;
    }

    public static int findRightBound(int[] iArr, int i, int i2) {
        int i3 = (i2 % 2 == 0 ? (i2 / 2) - 1 : i2 / 2);
        for (int i4 = i - 1; i4 >= 0; i4--) {
            for (int i5 = i3; i5 >= 0; i5--) {
                if (isOpaque(iArr[(i * i5) + i4]) || isOpaque(iArr[((i2 - 1) - i5) * i + i4])) {
                    return i4;
                }
            }
        }
        // A fully transparent image gives 0 here, left of the left result.
        return 0;
    }

    public static boolean isOpaque(int i) {
        // The unsigned shift isolates the alpha byte of an ARGB pixel as a value from 0 to 255.
        return i >>> 24 >= alphaThreshold;
    }
}
