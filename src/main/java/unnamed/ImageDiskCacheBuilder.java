package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

/**
 * Builds the image disk cache: an LRU cache of at most maxSize bytes in the given directory.
 */
public final class ImageDiskCacheBuilder implements DiskCache {

    private final com.bumptech.glide.load.engine.cache.DiskCache delegate;

    private ImageDiskCacheBuilder(com.bumptech.glide.load.engine.cache.DiskCache delegate) {
        this.delegate = delegate;
    }

    public static DiskCache create(File directory, long maxSize) {
        return new ImageDiskCacheBuilder(DiskLruCacheWrapper.create(directory, maxSize));
    }

    @Override
    public File get(Key key) {
        return delegate.get(key);
    }

    @Override
    public void put(Key key, com.bumptech.glide.load.engine.cache.DiskCache.Writer writer) {
        delegate.put(key, writer);
    }

    @Override
    public void delete(Key key) {
        delegate.delete(key);
    }

    @Override
    public void clear() {
        delegate.clear();
    }
}
