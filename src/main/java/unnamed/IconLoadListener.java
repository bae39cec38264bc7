package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a bitmap loaded from a URL; null when the load failed.
 */
public interface IconLoadListener {
    void onBitmapLoaded(Bitmap bitmap);
}
