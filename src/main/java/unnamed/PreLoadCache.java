package unnamed;

import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages of a list fetched ahead of time, by request id. A key with a null value is a preload still
 * running; the waiting id is the page the list asked for while its preload was running.
 */
public class PreLoadCache {

    public final Map<String, TaskFragment.CallbackResult> results = new HashMap<>();

    public String waitingReqId;

    public synchronized void put(String reqId, TaskFragment.CallbackResult result) {
        results.put(reqId, result);
    }

    /** True while the preload of this page runs. */
    public synchronized boolean isCachedNull(String reqId) {
        return results.containsKey(reqId) && results.get(reqId) == null;
    }

    public synchronized boolean hasCachedResult(String reqId) {
        return results.get(reqId) != null;
    }

    /** Takes the finished preload out of the cache. */
    public synchronized TaskFragment.CallbackResult getCachedResult(String reqId) {
        return results.remove(reqId);
    }

    public synchronized void setWaitingReqId(String reqId) {
        this.waitingReqId = reqId;
    }

    public synchronized boolean isWaiting(String reqId) {
        return reqId != null && reqId.equals(waitingReqId);
    }

    public synchronized void clear() {
        results.clear();
        waitingReqId = null;
    }
}
