package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import com.bumptech.glide.load.Options;

/**
 * Decodes images from file descriptors at the smallest power-of-two sample size that still gives
 * at least the requested width and height.
 */
public final class Downsampler {

    private final BitmapPool bitmapPool;

    public Downsampler(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    /** Whether the descriptor can be decoded here: any open descriptor of a file can. */
    public boolean handles(@NonNull ParcelFileDescriptor source) {
        return source.getFileDescriptor() != null && source.getFileDescriptor().valid();
    }

    /**
     * Decodes the image; returns null when the data is not an image.
     *
     * @param requestedWidth  the target width, or a value below 1 for the original size.
     * @param requestedHeight the target height, or a value below 1 for the original size.
     */
    @Nullable
    public Resource<Bitmap> decode(@NonNull ParcelFileDescriptor source, int requestedWidth, int requestedHeight,
                                   @NonNull Options options) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(source.getFileDescriptor(), null, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Unable to read image size from the file descriptor");
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = getSampleSize(bounds.outWidth, bounds.outHeight, requestedWidth, requestedHeight);
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(source.getFileDescriptor(), null, decodeOptions);
        return BitmapResource.create(bitmap, bitmapPool);
    }

    /** The largest power of two that keeps both sides at or above the requested ones. */
    public static int getSampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        if (requestedWidth <= 0 || requestedHeight <= 0) {
            return 1;
        }
        int sampleSize = 1;
        while (sourceWidth / (sampleSize * 2) >= requestedWidth && sourceHeight / (sampleSize * 2) >= requestedHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
