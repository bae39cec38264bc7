/*
 * Groups server request tasks by cache key into sessions held by one shared instance, so a
 * cache-read request and network requests for the same key finish in a coordinated order.
 * executeTask registers each task before running it: a REQUEST_CACHE task opens or restarts the
 * queue, while other tasks may re-run a waiting cache task. When a task finishes or is cancelled,
 * processTask or removeSession decides whether queued tasks deliver their own results, are marked
 * with response code 1, or are cancelled. It also keeps 503 answers per method until the retry
 * time passes, and builds the HTTP cache path.
 */
package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executor;

public class ServerSessionManager implements ServerRequestTask.TaskListener {

    /**
     * Weak reference to the task most recently passed to executeTask, which removeSession leaves
     * running; being weak, it does not keep a finished task alive.
     */
    public WeakReference<ServerRequestTask> cacheRef;
    /**
     * Maps each cache key to its queue of tasks, headed normally by the cache-read task that
     * opened it. This is a plain HashMap of LinkedLists, unlike the concurrent 503 maps below.
     */
    public Map<String, LinkedList<ServerRequestTask>> sessionTasks = new HashMap<>();

    private static final ServerSessionManager INSTANCE = new ServerSessionManager();

    /**
     * Per request method, the 503 answer to hand back until the server's retry time has passed.
     */
    private final Map<String, ResponseBean> delayedResponses = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Absolute wall-clock time in milliseconds until which the stored answer for a method stays
     * valid.
     */
    private final Map<String, Long> delayedUntil = new java.util.concurrent.ConcurrentHashMap<>();

    public static ServerSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The answer kept for the method while the server asked to wait (503), or null.
     */
    public ResponseBean getCachedResponse(String method) {
        if (method == null) {
            return null;
        }
        // Expired or missing entries are removed from both maps on lookup. Example: a 5-second
        // delay stored at time 1000 gives 6000; a lookup at 5999 returns the answer, while one at
        // 6000 returns null and clears the entry.
        Long until = delayedUntil.get(method);
        if (until == null || System.currentTimeMillis() >= until) {
            delayedUntil.remove(method);
            delayedResponses.remove(method);
            return null;
        }
        return delayedResponses.get(method);
    }

    /**
     * The answer to a 503 for the method: code SERVER_DELAY_RETRY. extraInfo is the number of
     * seconds the server asks to wait; during that time the method gets this answer without a call.
     */
    public ResponseBean getServiceUnavailableResponse(String method, String extraInfo) {
        ResponseBean response = null;
        try {
            response = ResponseBeanFactory.createResponseBean(method);
        } catch (InstantiationException | IllegalAccessException e) {
            ServerReqKitLog.LOG.e("ServerAgentImpl", "can not create response for " + method);
        }
        // If the factory throws or yields null, a plain ResponseBean still carries the code.
        if (response == null) {
            response = new ResponseBean();
        }
        ResponseBean.setResponseCodeOf(response, ResponseBean.SERVER_DELAY_RETRY);
        // A null, non-numeric, zero or negative extraInfo leaves the delay at 0, so the answer is
        // returned but not stored. For example, " 30 " trims to 30 and stores the answer until now
        // plus 30000 ms.
        long delaySeconds = 0;
        if (extraInfo != null) {
            try {
                delaySeconds = Long.parseLong(extraInfo.trim());
            } catch (NumberFormatException e) {
                ServerReqKitLog.LOG.w("ServerAgentImpl", "503 without a retry time, method:" + method);
            }
        }
        if (method != null && delaySeconds > 0) {
            delayedResponses.put(method, response);
            delayedUntil.put(method, System.currentTimeMillis() + delaySeconds * 1000);
        }
        return response;
    }

    /**
     * Returns the cache directory plus httpCache, with a trailing separator; mkdir creates only
     * the last level, and a failure is only logged while the path is still returned.
     */
    public static String getCacheRoot() {
        File file = new File(ApplicationWrapper.getInstance().getContext().getCacheDir().getPath() + File.separator + "httpCache" + File.separator);
        if (!file.exists() && !file.mkdir()) {
            ServerReqKitLog.LOG.e("ServerAgentImpl", "cacheRoot mkdir failed!");
        }
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Cancels every queued task and empties the list in place, so the map keeps pointing at the
     * same, now empty, list.
     */
    public final void clearTimeoutTasks(LinkedList<ServerRequestTask> sessionCache, String sessionId, String method) {
        ServerReqKitLog.LOG.i("ServerAgentImpl", "clearTimeoutTask, method:" + method);
        for (ServerRequestTask serverRequestTask : sessionCache) {
            serverRequestTask.cancelTask(true);
        }

        sessionCache.clear();
    }

    /**
     * Tasks without a cache key are not tracked. A new cache task arriving at a non-empty session
     * cancels everything queued there and becomes the only entry; other tasks are appended behind
     * the current head.
     */
    public void addSessionTask(ServerRequestTask task) {
        if (task.getCacheKey() == null) {
            return;
        }

        LinkedList<ServerRequestTask> sessionCache = this.sessionTasks.get(task.getCacheKey());
        if (sessionCache == null) {
            sessionCache = new LinkedList<>();
            this.sessionTasks.put(task.getCacheKey(), sessionCache);
        }

        if (task.getRequest().getRequestType() == RequestBean.RequestType.REQUEST_CACHE && sessionCache.size() > 0) {
            clearTimeoutTasks(sessionCache, task.getCacheKey(), task.getRequest().getMethod());
        }

        sessionCache.addLast(task);
        ServerReqKitLog.LOG.i("ServerAgentImpl", "cacheSessionTask, sessionCacheSize:" + this.sessionTasks.size() + ", method:" + task.getRequest().getMethod() + ", requestType:" + task.getRequest().getRequestType());
    }

    /**
     * Runs when a task finishes. With no queue, or an empty one, the task just delivers its own
     * result; otherwise cache tasks and network tasks follow separate rules.
     */
    public final void processTask(ServerRequestTask task) {
        LinkedList<ServerRequestTask> sessionCache = this.sessionTasks.get(task.getCacheKey());
        if (sessionCache != null && sessionCache.size() > 0) {
            if (task.getRequest().getRequestType() == RequestBean.RequestType.REQUEST_CACHE) {
                processCacheTask(task, task.getCacheKey(), sessionCache);
            } else {
                processNetworkTask(task, task.getCacheKey(), sessionCache);
            }
        } else {
            ServerReqKitLog.LOG.i("ServerAgentImpl", "processTask, sessionCache is null, method:" + task.getRequest().getMethod() + ", requestType:" + task.getRequest().getRequestType() + ", responseType:" + task.getResponse().getResponseType());
            task.executeDefault();
        }
    }

    public int getSessionCount() {
        return this.sessionTasks.size();
    }

    /**
     * For a non-cache task: if the session head is a cache task flagged as using cache, it is
     * replaced by a copy, and the copy is run again on the executor while staying first in the
     * queue.
     */
    public void checkAndReExecute(Executor executor, ServerRequestTask task) {
        LinkedList<ServerRequestTask> sessionCache = this.sessionTasks.get(task.getCacheKey());
        if (sessionCache != null && sessionCache.size() > 0) {
            ServerRequestTask firstTask = sessionCache.getFirst();
            if (firstTask != null && firstTask.isUsingCache()) {
                ServerRequestTask asyncTask = firstTask.copy();
                sessionCache.removeFirst();
                sessionCache.addFirst(asyncTask);
                asyncTask.executeOnExecutor(executor, new RequestBean[]{asyncTask.getRequest()});
                ServerReqKitLog.LOG.i("ServerAgentImpl", "checkAndReExecute, reExecute, method:" + task.getRequest().getMethod() + ", requestType:" + task.getRequest().getRequestType());
            }
        }
    }

    /**
     * The session is updated before the listener is set and the task started, so the finish
     * callback sees the queue state this call produced.
     */
    public final void executeTask(Executor executor, ServerRequestTask task) {
        this.cacheRef = new WeakReference<>(task);
        if (task.getRequest().getRequestType() == RequestBean.RequestType.REQUEST_CACHE) {
            addSessionTask(task);
        } else {
            checkAndReExecute(executor, task);
        }

        task.setListener(this);

        task.execute(executor);
    }

    /**
     * Exceptions from processTask are logged and swallowed, so the task's result may go
     * undelivered, but nothing is thrown back into the task's completion path.
     */
    @Override
    public void onTaskFinished(ServerRequestTask task) {
        try {
            processTask(task);
        } catch (Exception e) {
            ServerReqKitLog.LOG.e("ServerAgentImpl", "onPostExecute processTask error");
        }

    }

    /**
     * Called with a non-empty queue. If the head cache task is using cached data, this network
     * task is dropped from the queue, marked with response code 1 and delivered at once; otherwise
     * it is appended to wait for the cache task's outcome.
     */
    public final void processNetworkTask(ServerRequestTask task, String sessionId, LinkedList<ServerRequestTask> sessionCache) {
        ServerRequestTask firstTask = sessionCache.getFirst();
        if (firstTask == null) {
            task.executeDefault();
        } else {
            if (firstTask.isUsingCache()) {
                sessionCache.remove(task);
                ServerReqKitLog.LOG.e("ServerAgentImpl", "processTask, RequestNetworkTask, cacheTask need retry, set curTask error, task num:" + sessionCache.size() + ", method:" + task.getRequest().getMethod());
                task.getResponse().setResponseCode(1);
                task.executeDefault();
            } else {
                addSessionTask(task);
                ServerReqKitLog.LOG.i("ServerAgentImpl", "processTask, RequestNetworkTask, cache task, process task num:" + sessionCache.size() + ", method:" + task.getRequest().getMethod());
            }

        }
    }

    /**
     * Three outcomes, chosen by the finished cache task's codes and whether it hit the cache. Both
     * codes 0: the session closes and every queued task delivers, with a cache hit marked
     * UPDATE_CACHE. Failure without a hit: the session closes, every queued task except this one
     * gets code 1, and all deliver. Failure with a hit: the head delivers as is, the rest get code
     * 1, and this task stays alone at the head flagged usingCache, so a later network task makes
     * checkAndReExecute run it again.
     */
    public final void processCacheTask(ServerRequestTask task, String sessionId, LinkedList<ServerRequestTask> sessionCache) {
        if (task.getResponse().getResponseCode() == 0 && task.getResponse().getRtnCode() == 0) {
            ServerReqKitLog.LOG.i("ServerAgentImpl", "processTask, RequestCacheTask responseCode is ok, notifyAll, method:" + task.getRequest().getMethod());
            this.sessionTasks.remove(sessionId);
            if (task.isCacheHit()) {
                task.getResponse().setResponseType(ResponseBean.ResponseType.UPDATE_CACHE);
            }

            for (ServerRequestTask serverRequestTask : sessionCache) {
                serverRequestTask.executeDefault();
            }

            sessionCache.clear();
        } else if (!task.isCacheHit()) {
            this.sessionTasks.remove(sessionId);
            ServerReqKitLog.LOG.e("ServerAgentImpl", "processTask, RequestCacheTask responseCode is not ok, read cache failed, method:" + task.getRequest().getMethod());
            for (ServerRequestTask serverTaskItem : sessionCache) {
                if (serverTaskItem != task) {
                    serverTaskItem.getResponse().setResponseCode(1);
                }
                serverTaskItem.executeDefault();
            }

            sessionCache.clear();
        } else {
            ServerReqKitLog.LOG.w("ServerAgentImpl", "processTask, RequestCacheTask responseCode is not ok, read cache succ, method:" + task.getRequest().getMethod());
            ServerRequestTask first = sessionCache.removeFirst();
            if (first != null) {
                first.executeDefault();
                ServerReqKitLog.LOG.i("ServerAgentImpl", "processTask, firstTask.notifyResult()");
            }

            for (ServerRequestTask serverRequestTask : sessionCache) {
                serverRequestTask.getResponse().setResponseCode(1);
                serverRequestTask.executeDefault();
            }

            task.setUsingCache(true);
            sessionCache.clear();
            sessionCache.addFirst(task);
        }

    }

    /**
     * Cancelling one task ends its whole session; an UnsupportedOperationException raised on the
     * way is logged.
     */
    @Override
    public void onTaskCancelled(ServerRequestTask task) {
        try {
            if (task.getCacheKey() != null) {
                ServerReqKitLog.LOG.i("ServerAgentImpl", "onCancelled, remove task");
                this.removeSession(task.getCacheKey());
            }
        } catch (UnsupportedOperationException e) {
            ServerReqKitLog.LOG.e("ServerAgentImpl", "onCancelled error, method:" + task.getRequest().getMethod(), e);
        }

    }

    /**
     * The queue is detached from the map before cancelling, so later lookups for the key find no
     * session; the task held in cacheRef is skipped.
     */
    public final void removeSession(String sessionId) {
        LinkedList<ServerRequestTask> sessionCache = this.sessionTasks.remove(sessionId);
        if (sessionCache != null && sessionCache.size() > 0) {
            for (ServerRequestTask serverRequestTask : sessionCache) {
                if (this.cacheRef == null || this.cacheRef.get() != serverRequestTask) {
                    ServerReqKitLog.LOG.i("ServerAgentImpl", "removeSession");
                    serverRequestTask.cancelTask(true);
                } else {
                    ServerReqKitLog.LOG.i("ServerAgentImpl", "currentTask == serverTask , not cancel");
                }
            }
        }

    }
}
