package unnamed;

/**
 * The in-memory cache of decoded image resources: the image library's memory cache.
 */
public interface MemoryCache extends com.bumptech.glide.load.engine.cache.MemoryCache {
}
