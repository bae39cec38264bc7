package unnamed;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * The image memory cache: least recently used resources are evicted beyond the given size.
 */
public class MemoryCacheWrapper extends LruResourceCache implements MemoryCache {

    public MemoryCacheWrapper(long size) {
        super(size);
    }
}
