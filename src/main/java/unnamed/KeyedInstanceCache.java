/*
 * Keeps one ObjectRegistry per string key in a static map and creates it on the first getOrCreate.
 * get returns null for unknown keys, and remove calls releaseAll on the registry it takes out.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class KeyedInstanceCache {
    public static Map<String, ObjectRegistry> instances = new HashMap<>();

    public static ObjectRegistry getOrCreate(String key) {
        if (!instances.containsKey(key)) {
            instances.put(key, new ObjectRegistry());
        }

        return get(key);
    }

    public static ObjectRegistry get(String key) {
        return instances.get(key);
    }

    public static void remove(String key) {
        ObjectRegistry removed = instances.remove(key);
        if (removed != null) {
            removed.releaseAll();
        }
    }
}
