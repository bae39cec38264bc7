package unnamed;

/**
 * Where request responses are cached: the "httpCache" directory of the app's cache, as the
 * session manager sets it up.
 */
public final class ServerCacheConfig {

    private ServerCacheConfig() {
    }

    /**
     * The cache directory path, ending with a separator.
     */
    public static String getCacheRoot() {
        return ServerSessionManager.getCacheRoot();
    }
}
