package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the image requests in flight: each start is matched by a response or a failure, which
 * logs how long the request took.
 */
public final class RequestTracker {
    private static final String TAG = "RequestTracker";

    private static final RequestTracker INSTANCE = new RequestTracker();

    /**
     * Start times of the requests in flight, by url.
     */
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    private RequestTracker() {
    }

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    public void onRequestStart(String url) {
        if (url != null) {
            startTimes.put(url, System.currentTimeMillis());
        }
    }

    public void onRequestResponse(String url) {
        finish(url, "response");
    }

    public void onRequestFailure(String url) {
        finish(url, "failure");
    }

    private void finish(String url, String result) {
        if (url == null) {
            return;
        }
        Long start = startTimes.remove(url);
        if (start != null && Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, result + " after " + (System.currentTimeMillis() - start) + " ms, in flight: "
                    + startTimes.size());
        }
    }
}
