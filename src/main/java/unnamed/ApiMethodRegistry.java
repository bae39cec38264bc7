package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The api methods that have been sent under each service type.
 */
public final class ApiMethodRegistry {

    private static final Map<Integer, Set<String>> METHODS = new ConcurrentHashMap<>();

    private ApiMethodRegistry() {
    }

    public static void register(int serviceType, String method) {
        if (method == null) {
            return;
        }
        Set<String> methods = METHODS.get(serviceType);
        if (methods == null) {
            methods = Collections.synchronizedSet(new HashSet<String>());
            Set<String> existing = METHODS.putIfAbsent(serviceType, methods);
            if (existing != null) {
                methods = existing;
            }
        }
        methods.add(method);
    }
}
