package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A resource wrapping a {@link android.graphics.Bitmap} that returns it to a {@link BitmapPool} when recycled.
 */
public class BitmapResource implements Resource<Bitmap>, Initializable {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    /**
     * Returns a new {@link unnamed.BitmapResource} wrapping the given {@link android.graphics.Bitmap} if the Bitmap
     * is non-null or null if the given Bitmap is null.
     *
     * @param bitmap     A Bitmap.
     * @param bitmapPool A non-null {@link BitmapPool}.
     */
    @Nullable
    public static BitmapResource create(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        // A null bitmap yields null rather than a resource, so callers must check the result.
        if (bitmap == null) {
            return null;
        } else {
            return new BitmapResource(bitmap, bitmapPool);
        }
    }

    /**
     * Constructor for {@link BitmapResource}.
     *
     * @param bitmap     A {@link android.graphics.Bitmap} that will be returned in {@link #get()}.
     * @param bitmapPool A {@link BitmapPool} that will be used to return the Bitmap to the pool when
     *                   {@link #recycle()} is called.
     */
    public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        // Null arguments are rejected here; use create() when the bitmap may be null.
        this.bitmap = Preconditions2.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmapPool = Preconditions2.checkNotNull(bitmapPool, "BitmapPool must not be null");
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public Bitmap get() {
        return bitmap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSize() {
        // Reports the bitmap's byte size as computed by BitmapUtils, not its pixel dimensions.
        return BitmapUtils.getBitmapByteSize(bitmap);
    }

    /**
     * Prepares the {@link android.graphics.Bitmap} for drawing.
     */
    @Override
    public void initialize() {
        // prepareToDraw builds the bitmap's drawing caches ahead of the first draw.
        bitmap.prepareToDraw();
    }

    /**
     * Returns the {@link android.graphics.Bitmap} to the {@link BitmapPool}.
     */
    @Override
    public void recycle() {
        // Gives the bitmap back to the pool instead of recycling it. Do not use get() afterwards,
        // because the pool may hand the same bitmap out again.
        bitmapPool.put(bitmap);
    }

}
