package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the launch callbacks that wait for a sign-in, one per key; registering a key again
 * replaces its callback.
 */
public final class LaunchCallbackManager {

    private static final LaunchCallbackManager INSTANCE = new LaunchCallbackManager();

    private final Map<String, LaunchCallback> callbacks = new LinkedHashMap<>();

    private LaunchCallbackManager() {
    }

    public static LaunchCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, LaunchCallback callback) {
        if (key == null || callback == null) {
            return;
        }
        callbacks.put(key, callback);
    }

    public synchronized void unregister(String key) {
        callbacks.remove(key);
    }
}
