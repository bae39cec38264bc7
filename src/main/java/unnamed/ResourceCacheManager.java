package unnamed;

import java.util.LinkedHashMap;

/**
 * In-memory cache of web page resources (html, css and js text) by URL, which the web view serves
 * instead of going to the network. Nothing in the app fills it, so every page comes from the network.
 */
public final class ResourceCacheManager {
    private static final ResourceCacheManager INSTANCE = new ResourceCacheManager();

    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>(16, 0.75f, true);

    private int size;

    private ResourceCacheManager() {
    }

    public static ResourceCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * The entry for the URL, or null when none is cached.
     */
    public synchronized CacheEntry get(String url) {
        return url == null ? null : entries.get(url);
    }

    /**
     * Number of cached entries.
     */
    public synchronized int getCount() {
        return entries.size();
    }

    /**
     * Total size of the cached entries, in characters.
     */
    public synchronized int getSize() {
        return size;
    }
}
