package unnamed;

import java.util.Locale;

/**
 * The form of a service name the route table is keyed by: trimmed and lower case, so
 * "AppDetail.Activity " and "appdetail.activity" find the same route.
 */
public final class RouteKeyUtils {

    private RouteKeyUtils() {
    }

    public static String toKey(String serviceName) {
        return serviceName == null ? "" : serviceName.trim().toLowerCase(Locale.ROOT);
    }
}
