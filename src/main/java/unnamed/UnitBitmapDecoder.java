/*
 * Wraps an already decoded Bitmap as a Resource, storing the given object itself without decoding
 * or resizing it. width and height are ignored, and handles accepts every bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;

/**
 * Provides a pass through, no-op Resource decoder for Bitmaps that are already bitmaps.
 */
public final class UnitBitmapDecoder implements ResourceDecoder<Bitmap, Bitmap> {

  @Override
  public Resource<Bitmap> decode(@NonNull Bitmap source, int width, int height, @NonNull Options options) {
    return new PassThroughBitmapResource(source);
  }

  @Override
  public boolean handles(@NonNull Bitmap bitmap, @NonNull Options options) {
    return true;
  }

  public static final class PassThroughBitmapResource implements Resource<Bitmap> {
    public final Bitmap bitmap;

    public PassThroughBitmapResource(@NonNull Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }

    @NonNull
    @Override
    public Bitmap get() {
      return bitmap;
    }

    @Override
    public int getSize() {
      return BitmapUtils.getBitmapByteSize(bitmap);
    }

    /**
     * Recycling does nothing, so the bitmap is neither recycled nor returned to a pool and stays
     * usable by whoever supplied it.
     */
    @Override
    public void recycle() {
      // Do nothing.
    }
  }
}
