package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.hms.framework.network.grs.GrsApi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts server requests: each call runs one ServerRequestTask on the shared request pool and
 * returns it, so the caller can cancel it. The callback may be null for fire-and-forget requests.
 */
public final class ServerRequestSender {

    private static final int POOL_SIZE = 4;

    private static final String STORE_SERVICE = "com.huawei.connect.noroute";

    private static final String STORE_KEY = "APPGALLERY";

    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "ServerRequest-" + THREAD_COUNT.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    static {
        ((ThreadPoolExecutor) EXECUTOR).allowCoreThreadTimeOut(true);
    }

    private ServerRequestSender() {
    }

    public static ServerRequestTask send(RequestBean request, IServerCallBack callBack) {
        if (request != null && (request.getUrl() == null || request.getUrl().isEmpty())) {
            request.setUrl(storeUrl());
        }
        ServerRequestTask task = new ServerRequestTask(request, callBack);
        task.execute(EXECUTOR);
        return task;
    }

    /**
     * Base address of the store API, with a trailing "/": the app's store address from the route service
     * (the request adds its store API name). Null while GRS has none, so the request fails.
     */
    private static String storeUrl() {
        String domain = GrsApi.synGetGrsUrl(STORE_SERVICE, STORE_KEY);
        if (domain == null || domain.isEmpty()) {
            return null;
        }
        return domain.endsWith("/") ? domain : domain + "/";
    }

    public static ServerRequestTask sendAsync(RequestBean request, IServerCallBack callBack) {
        return send(request, callBack);
    }

    public static ServerRequestTask execute(RequestBean request, IServerCallBack callBack) {
        return send(request, callBack);
    }
}
