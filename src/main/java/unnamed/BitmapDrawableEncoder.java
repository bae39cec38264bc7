package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.File;
import com.bumptech.glide.load.Options;

/**
 * An encoder for {@link BitmapDrawable} that transforms the {@link BitmapDrawable} to a
 * {@link android.graphics.Bitmap} and then uses an {@link DataLoaderFactory<Bitmap>} to encode
 * the transformed data.
 */
public class BitmapDrawableEncoder implements DataLoaderFactory<BitmapDrawable> {
  public final DataLoaderFactory<Bitmap> encoder;
  public final BitmapPool bitmapPool;

  public BitmapDrawableEncoder(BitmapPool bitmapPool, DataLoaderFactory<Bitmap> encoder) {
    this.bitmapPool = bitmapPool;
    this.encoder = encoder;
  }

  @NonNull
  @Override
  public DiskCacheStrategy build(@NonNull Options options) {
    // The cache strategy comes from the wrapped Bitmap encoder, so a drawable is cached the same
    // way as its bitmap.
    return encoder.build(options);
  }

  @Override
  public boolean encode(
      @NonNull Resource<BitmapDrawable> toEncode,
      @NonNull File file,
      @NonNull Options options) {
    // Wraps the drawable's bitmap with the pool so the Bitmap encoder can write it. The wrapper is
    // never recycled here, so the bitmap stays with the drawable resource.
    BitmapResource bitmapResource =
        new BitmapResource(toEncode.get().getBitmap(), bitmapPool);
    return encoder.encode(bitmapResource, file, options);
  }
}
