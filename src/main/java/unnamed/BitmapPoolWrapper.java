package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

/**
 * The pool of reusable bitmaps of the image loader, bounded to the given size in bytes.
 */
public class BitmapPoolWrapper extends LruBitmapPool implements BitmapPool {

    public BitmapPoolWrapper(long maxSize) {
        super(maxSize);
    }
}
