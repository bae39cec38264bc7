package unnamed;

/**
 * Whether the app's first list page has loaded its data in this process.
 */
public final class FirstPageLoadState {

    private static final FirstPageLoadState INSTANCE = new FirstPageLoadState();

    private volatile boolean loaded;

    private FirstPageLoadState() {
    }

    public static FirstPageLoadState getInstance() {
        return INSTANCE;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
