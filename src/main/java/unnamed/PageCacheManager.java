package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The list pages alive by uri, so that dropping the cache of a uri can tell its page.
 */
public class PageCacheManager {

    private static final PageCacheManager INSTANCE = new PageCacheManager();

    public final Map<String, PageCacheCallback> callbacks = new HashMap<>();

    public static PageCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String uri, PageCacheCallback callback) {
        if (uri != null && callback != null) {
            callbacks.put(uri, callback);
        }
    }

    public synchronized void unregister(String uri) {
        callbacks.remove(uri);
    }
}
