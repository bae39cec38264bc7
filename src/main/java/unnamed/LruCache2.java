package unnamed;

/**
 * A cache that drops its least recently used entries beyond maxSize entries: the image library's
 * LRU cache.
 */
public class LruCache2<K, V> extends com.bumptech.glide.util.LruCache<K, V> {

    public LruCache2(long maxSize) {
        super(maxSize);
    }
}
