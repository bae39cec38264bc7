package unnamed;

/**
 * A pool of bitmaps for reuse: the image library's bitmap pool. A pool that keeps nothing (as
 * {@link BitmapPoolAdapter}) has no size.
 */
public interface BitmapPool extends com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool {

    @Override
    default long getMaxSize() {
        return 0;
    }

    @Override
    default void setSizeMultiplier(float sizeMultiplier) {
        // A pool that keeps nothing has no size to scale.
    }
}
