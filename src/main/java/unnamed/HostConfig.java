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

    public static String getZone() {
        return zone;
    }

    public static String getAccountZone() {
        return accountZone;
    }

    public static String getServiceZone() {
        return serviceZone;
    }

    /**
     * True when the startup request must carry a service zone even if the user chose none.
     */
    public static boolean isServiceZoneRequired() {
        return serviceZoneRequired;
    }

    public static boolean isPageCacheSupported() {
        return pageCacheSupported;
    }
}
