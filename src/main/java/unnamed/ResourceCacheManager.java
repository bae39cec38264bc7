package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory cache of web page resources (html, css and js text) by URL, which the web view serves
 * instead of going to the network. Least recently used entries are dropped once the total size
 * passes MAX_SIZE characters.
 */
public final class ResourceCacheManager {
    public static final int MAX_SIZE = 4 * 1024 * 1024;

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
     * Caches a resource for the URL, replacing an earlier one. A null URL or value is ignored.
     */
    public synchronized void put(String url, Object value) {
        if (url == null || value == null) {
            return;
        }
        CacheEntry entry = new CacheEntry(url, value);
        CacheEntry old = entries.put(url, entry);
        if (old != null) {
            size -= old.getSize();
        }
        size += entry.getSize();
        trim();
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

    private void trim() {
        Iterator<Map.Entry<String, CacheEntry>> it = entries.entrySet().iterator();
        while (size > MAX_SIZE && it.hasNext()) {
            size -= it.next().getValue().getSize();
            it.remove();
        }
    }
}
