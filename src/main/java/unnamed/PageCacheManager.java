package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    public synchronized boolean isRegistered(String uri) {
        return callbacks.containsKey(uri);
    }

    /** Tells the page of the uri that its cache is gone. */
    public void clear(String uri) {
        PageCacheCallback callback;
        synchronized (this) {
            callback = callbacks.get(uri);
        }
        if (callback != null) {
            callback.onPageCacheCleared(uri);
        }
    }

    public void clearAll() {
        List<String> uris;
        synchronized (this) {
            uris = new ArrayList<>(callbacks.keySet());
        }
        for (String uri : uris) {
            clear(uri);
        }
    }
}
