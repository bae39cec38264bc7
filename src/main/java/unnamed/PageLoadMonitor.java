package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The page uris whose first-page load time is measured and reported.
 */
public class PageLoadMonitor {

    private static final PageLoadMonitor INSTANCE = new PageLoadMonitor();

    public final Set<String> monitoredUris = new HashSet<>();

    public static PageLoadMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isMonitored(String uri) {
        return uri != null && monitoredUris.contains(uri);
    }
}
