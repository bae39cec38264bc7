package unnamed;

/**
 * A pool of byte and int arrays for reuse during decoding: the image library's array pool.
 */
public interface ArrayPool extends com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
}
