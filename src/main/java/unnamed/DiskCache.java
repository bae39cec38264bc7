package unnamed;

/**
 * The image loader's disk cache: Glide's disk cache contract (its Factory and Writer included),
 * under the name the image code uses.
 */
public interface DiskCache extends com.bumptech.glide.load.engine.cache.DiskCache {
}
