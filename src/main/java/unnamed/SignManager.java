package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The request signs the startup answers issued, by the service type they were issued for. Until
 * a startup request has succeeded there is no sign, and callers ask for startup first.
 */
public final class SignManager {

    private static final SignManager INSTANCE = new SignManager();

    private final Map<Integer, String> signs = new ConcurrentHashMap<>();

    private SignManager() {
    }

    public static SignManager getInstance() {
        return INSTANCE;
    }

    /**
     * The sign of the latest startup answer; empty before the first one.
     */
    public String getSign() {
        collect();
        return StartupCache.getInstance().getSign();
    }

    /**
     * The sign issued for the service type; empty when no startup answer was issued for it.
     */
    public String getSignFor(int serviceType) {
        collect();
        String sign = signs.get(serviceType);
        return sign != null ? sign : "";
    }

    /**
     * Keeps the sign of the latest startup answer under its service type, so a later answer for
     * another type does not lose it.
     */
    private void collect() {
        StartupCache cache = StartupCache.getInstance();
        String sign = cache.getSign();
        if (!StringUtils.isEmpty(sign)) {
            signs.put(cache.getServiceType(), sign);
        }
    }
}
