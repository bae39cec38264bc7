package unnamed;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

/**
 * Factory of an LRU disk cache of a given size in the directory that its provider names.
 */
public class DiskCacheFactory extends DiskLruCacheFactory {

    public DiskCacheFactory(CacheDirectoryGetter cacheDirectoryGetter, long diskCacheSize) {
        super(cacheDirectoryGetter, diskCacheSize);
    }
}
