package unnamed;

/**
 * Counts list page views made, and when the first one was made since start.
 */
public class ViewCreateTracker {

    private static final ViewCreateTracker INSTANCE = new ViewCreateTracker();

    public int createCount = 0;

    public long firstCreateTime = 0L;

    public static ViewCreateTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onViewCreate() {
        if (createCount == 0) {
            firstCreateTime = System.currentTimeMillis();
        }
        createCount++;
    }
}
