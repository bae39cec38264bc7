/*
 * A lazily created, synchronized singleton that stores token-to-cache string pairs in an LruCache2
 * built with 1000L.
 */
package unnamed;

public class MappingCache {

    public static MappingCache ourInstance;

    public LruCache2<String, String> cache = new LruCache2<>(1000L);

    public static synchronized MappingCache getInstance() {
        if (ourInstance == null) {
            ourInstance = new MappingCache();
        }
        return ourInstance;
    }

    public synchronized void putMapping(String iconToken, String iconCache) {
        // An empty token or value is logged and rejected without touching the cache.
        if (StringUtils.isEmpty(iconToken) || StringUtils.isEmpty(iconCache)) {
            Logger2.error("MappingData",
                "addMappingData fail! iconToken : " + iconToken + " , iconCache : " + iconCache);
            return;
        }

        cache.put(iconToken, iconCache);
    }
}
