package unnamed;

/**
 * What the host app tells the framework about itself: the store host, its zones and whether
 * list pages may keep a page cache. The app sets these at start; until then the defaults hold.
 */
public final class HostConfig {

    private static volatile String host = "";
    private static volatile String zone = "";
    private static volatile String accountZone = "";
    private static volatile String serviceZone = "";
    private static volatile boolean serviceZoneRequired = false;
    private static volatile boolean pageCacheSupported = true;

    private HostConfig() {
    }

    public static String getHost() {
        return host;
    }

    public static void setHost(String value) {
        host = value == null ? "" : value;
    }

    public static String getZone() {
        return zone;
    }

    public static void setZone(String value) {
        zone = value == null ? "" : value;
    }

    public static String getAccountZone() {
        return accountZone;
    }

    public static void setAccountZone(String value) {
        accountZone = value == null ? "" : value;
    }

    public static String getServiceZone() {
        return serviceZone;
    }

    public static void setServiceZone(String value) {
        serviceZone = value == null ? "" : value;
    }

    /**
     * True when the startup request must carry a service zone even if the user chose none.
     */
    public static boolean isServiceZoneRequired() {
        return serviceZoneRequired;
    }

    public static void setServiceZoneRequired(boolean required) {
        serviceZoneRequired = required;
    }

    public static boolean isPageCacheSupported() {
        return pageCacheSupported;
    }

    public static void setPageCacheSupported(boolean supported) {
        pageCacheSupported = supported;
    }
}
