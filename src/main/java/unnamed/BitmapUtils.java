package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Small helpers of the image loading code: bitmap sizes, pooled queues and hash codes.
 */
public final class BitmapUtils {

    private static final int HASH_MULTIPLIER = 31;

    private static final int HASH_ACCUMULATOR = 17;

    private BitmapUtils() {
    }

    /**
     * The bytes the bitmap uses in memory; for a recycled bitmap its allocation size can't be read,
     * so this throws.
     */
    public static int getBitmapByteSize(@NonNull Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap
                + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
        }
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            // Some devices fail here; the row bytes give the same figure.
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    /** An empty queue with room for the given number of items before it grows. */
    @NonNull
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }

    public static int hash(int value, int accumulator) {
        return accumulator * HASH_MULTIPLIER + value;
    }

    /** Combines the object's hash code with an int, e.g. a key with a ui mode. */
    public static int hash(@Nullable Object object, int accumulator) {
        return hash(object == null ? 0 : object.hashCode(), accumulator);
    }
}
