package unnamed;

/**
 * The site (server region) id that the startup answer assigned; 0 until then.
 */
public final class SiteManager {

    private static volatile int siteId;

    private SiteManager() {
    }

    public static void setSiteId(int id) {
        siteId = id;
    }

    public static int getSiteId() {
        return siteId;
    }
}
