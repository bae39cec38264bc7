/*
 * Runs a server request that may first need a fresh signature from a startup request.
 * fetchResponse checks shouldResetSign; when the sign is blank, executeBlocking runs
 * requestStartup, either directly or on the shared front executor after waitForFrontTasks.
 * requestStartup fetches a startup response and copies its sign into this task's request through
 * resetSign. After a response arrives, onResponseReceived can fetch a new sign through RetryHelper
 * for listed error codes, at most three times per task. isRetryable moves the request to a backup
 * address when the registry offers a different one.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupRequest;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;

import java.util.concurrent.CountDownLatch;

public class FrontSyncServerTask extends ServerRequestTask {

    /**
     * Set in onBeforeRequest. Zero means no request has started yet, so onResponseReceived records
     * no elapsed time.
     */
    public long lastRequestTime = 0L;

    /**
     * Counts re-sign attempts in onResponseReceived, separate from the base class's retryCount,
     * which isRetryable resets.
     */
    public int retryCount2 = 0;

    public FrontSyncServerTask(RequestBean requestBean, IServerCallBack iServerCallBack) {
        super(requestBean, iServerCallBack);
    }

    @Override
    public ResponseBean fetchResponse(RequestBean requestBean) {
        // Returning null when no new sign is needed leaves this task to fetch the response by
        // itself.
        return shouldResetSign() ? executeBlocking(requestBean) : null;
    }

    public final ResponseBean executeBlocking(RequestBean requestBean) {
        ResponseBean response;
        // Requests that are not BaseRequestBean use the default service type.
        int serviceType = SidConfig.getDefaultServiceType();
        if (requestBean instanceof BaseRequestBean) {
            serviceType = ((BaseRequestBean) requestBean).r();
        }

        // The startup call goes on the front executor only once that pool is idle. If it stays
        // busy for too long, the call runs directly on this thread instead.
        if (waitForFrontTasks()) {
            SyncResult syncResult = new SyncResult();
            int finalServiceType = serviceType;
            ThreadPools.frontExecutor.execute(() -> {
                // Checked again on the executor because an earlier startup task may already have
                // filled in the sign, which avoids a second startup request.
                if (shouldResetSign()) {
                    syncResult.response = requestStartup(finalServiceType, requestBean);
                } else {
                    AppLogger3.LOG.d("ServerTaskEx", "startup request already called");
                }

                // Counted down on both branches. Skipping it would leave the waiting thread
                // blocked for ever.
                syncResult.latch.countDown();
            });
            try {
                // If interrupted, the wait ends early and the response may still be null when it
                // is returned.
                syncResult.latch.await();
            } catch (InterruptedException ignore) {
                AppLogger3.LOG.w("ServerTaskEx", "await interrupted");
            }

            return syncResult.response;
        } else {
            response = requestStartup(serviceType, requestBean);
        }

        return response;
    }

    // 非StartupRequest、需要签名且签名为空时才需要重新获取签名
    public final boolean shouldResetSign() {
        if (!(getRequest() instanceof BaseRequestBean)) {
            return false;
        }
        if (getRequest() instanceof StartupRequest) {
            return false;
        }

        if (!((BaseRequestBean) getRequest()).v()) {
            return false;
        }

        BaseRequestBean requestBean = (BaseRequestBean) getRequest();
        // True only for a sign that is non-null but empty or all whitespace. A null sign counts as
        // not needing a reset.
        return requestBean.s() != null && requestBean.s().trim().length() == 0;
    }

    // 轮询等待前台线程池中正在执行的任务完成，最多等待约3秒
    public final boolean waitForFrontTasks() {
        long waitedTimes = 0;
        // Sleeps 200 ms per pass and checks the total after each sleep. The check first passes
        // when waitedTimes reaches 3200, on the 17th sleep, so the pool gets about 3.4 s before
        // this gives up. An interrupt is only logged and the loop goes on.
        while (ThreadPools.frontExecutor.getActiveCount() > 0) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                AppLogger3.LOG.d("ServerTaskEx", "wait for thread terminated");
            }

            if (waitedTimes > 3000L) {
                return false;
            }

            waitedTimes += 200;
            AppLogger3.LOG.d("ServerTaskEx", "wait for the front2 result");
        }
        return true;
    }

    /**
     * Hands the executor's result back to the waiting thread. The latch's countDown and await
     * order the write to response before it is read.
     */
    public static final class SyncResult {
        public final CountDownLatch latch = new CountDownLatch(1);
        public ResponseBean response;

    }


    @Override
    public boolean isRetryable(ResponseBean responseBean) {
        if (!(getRequest() instanceof BaseRequestBean)) {
            return false;
        }

        BaseRequestBean requestBean = (BaseRequestBean) getRequest();
        boolean needRetry = false;

        AddressRegistry.AddressInfo addressInfo = AddressRegistry.getAddressInfo(requestBean.r(), requestBean.targetServer);
        if (addressInfo.isUseBackupAddr()) {
            String backupUrl = addressInfo.getAddr();
            // A retry happens only when the backup address is non-empty and differs from the
            // request's current URL, so the same URL is never retried twice.
            if (!TextUtils.isEmpty(backupUrl) && !backupUrl.equals(requestBean.n())) {
                needRetry = true;
            }
        } else {
            // With no backup in use, connection-type failures are recorded against the current
            // URL, and no retry follows.
            if (responseBean.b() == ResponseBean.a.IO_EXCEPTION ||
                    responseBean.b() == ResponseBean.a.CONNECT_EXCEPTION ||
                    responseBean.b() == ResponseBean.a.UNKNOWN_EXCEPTION) {
                UrlFailureRecorder.getInstance().recordFailure(requestBean.n());
            }
        }

        if (needRetry) {
            AppLogger3.LOG.i("ServerTaskEx", "onRetryCompleted, trans to backupUrl");
            // The request moves to the backup URL, and the base retry counter starts again for
            // that address.
            requestBean.e(addressInfo.getAddr());
            retryCount = 0;
        }

        AppLogger3.LOG.i("ServerTaskEx", "[" + requestBean.g() + "]onRetryCompleted retry=" + needRetry);

        return needRetry;
    }

    @Override
    public void onBeforeRequest() {
        lastRequestTime = System.currentTimeMillis();
    }

    @Override
    public void onResponseParsed(String method, String body, ResponseBean responseBean) {
    }

    @Override
    public void onResponseReceived(ResponseBean responseBean) {
        ErrorReporter.reportError(responseBean, getRequest());
        // Skipped when onBeforeRequest never ran, so the elapsed time always measures from a real
        // start.
        if (lastRequestTime > 0L) {
            RequestCostRecorder.record(RequestBean.c(getRequest()), System.currentTimeMillis() - lastRequestTime);
        }

        BaseRequestBean requestBean = (BaseRequestBean) getRequest();
        // Re-signing happens only when u() holds and the return code is 1021 or 1011.
        if (!requestBean.u() || !RetryHelper.shouldRetry(responseBean.f())) {
            return;
        }

        // Post-increment lets the values 0, 1 and 2 through, so at most three re-sign attempts
        // happen. The fourth sees 3 and stops.
        if (retryCount2++ >= 3) {
            return;
        }

        AppLogger3.LOG.e("ServerTaskEx", "reCallFrontSync, hcrID or sign error! method:" + getRequest().g() + ", rtnCode:" + responseBean.f());
        // On success the new sign replaces the old one. A null result, from a failed startup or a
        // rejected state, leaves the response as it is.
        String sign = RetryHelper.requestSign(requestBean.r(), responseBean, requestBean.m());
        if (sign != null) {
            resetSign(sign);
            responseBean.c(1);
        }
    }

    public final ResponseBean requestStartup(int serviceType, RequestBean requestBean) {
        // The startup request reuses the original request's route strategy and the given service
        // type. Its URL is set after the task is built.
        StartupRequest startupRequest = StartupRequest.D();
        startupRequest.a(requestBean.m());
        startupRequest.e(1);
        startupRequest.a(RequestBean.b.REQUEST_NETWORK_REF_CACHE);
        startupRequest.c(serviceType);
        ServerRequestTask task = new FrontSyncServerTask(startupRequest, null);
        startupRequest.e(new StartupUrlProvider().getUrl(startupRequest));

        ResponseBean response;
        // Each attempt that returns a StartupResponse with both codes zero copies its sign into
        // this task's request. The loop repeats while the startup task's shouldRetry allows it,
        // and returns the last response whatever its outcome.
        do {
            response = task.fetchFromServer();
            if (response instanceof StartupResponse && response.d() == 0 && response.f() == 0) {
                StartupResponse startupResponse = (StartupResponse) response;
                startupResponse.a(startupRequest);
                resetSign(startupResponse.o());
            }
        } while (task.shouldRetry(response));

        return response;
    }

    /**
     * Does nothing unless the request is a BaseRequestBean whose v() is true, the same gate that
     * shouldResetSign uses.
     */
    public final void resetSign(String sign) {
        if (!(getRequest() instanceof BaseRequestBean)) {
            return;
        }
        BaseRequestBean requestBean = (BaseRequestBean) getRequest();
        if (!requestBean.v()) {
            return;
        }
        AppLogger3.LOG.i("ServerTaskEx", "resetSign");
        requestBean.m(sign);
    }

    @Override
    public String getUserAgent() {
        String ua = UserAgentProvider.getUserAgent();
        // An empty provider value falls back to the base class's user agent.
        return TextUtils.isEmpty(ua) ? super.getUserAgent() : ua;
    }

    public static class RetryHelper {

        /**
         * Runs a startup request synchronously and returns its sign. It returns null when the
         * startup call fails or its status is rejected.
         */
        public static String requestSign(int serviceType, ResponseBean responseBean, @Nullable RouteStrategy routeStrategy) {
            StartupRequest startupRequest = StartupRequest.D();
            startupRequest.e(1);
            startupRequest.a(RequestBean.b.REQUEST_NETWORK_REF_CACHE);
            startupRequest.c(serviceType);
            startupRequest.a(routeStrategy);
            FrontSyncServerTask task = new FrontSyncServerTask(startupRequest, null);
            startupRequest.e(AddressRegistry.getAddress(startupRequest.r(), startupRequest.targetServer));
            ResponseBean response = FrontSyncServerTask.getResult(task);
            if (response instanceof StartupResponse && response.f() == 0 && response.d() == 0) {
                StartupResponse startupResponse = (StartupResponse) response;
                startupResponse.a(startupRequest);

                // When a caller's response is given and the startup's n() is not 1, that response
                // gets code -405 and no sign is returned.
                if (responseBean != null && startupResponse.n() != 1) {
                    responseBean.c(-405);
                    return null;
                }
                return ((StartupResponse) response).o();
            } else {
                return null;
            }
        }

        public static boolean shouldRetry(int rtnCode) {
            return isRetryErrorCode(rtnCode);
        }

        public static boolean isRetryErrorCode(int rtnCode) {
            return rtnCode == 1021 || rtnCode == 1011;
        }
    }

    /**
     * Blocks the calling thread until the server fetch finishes.
     */
    public static ResponseBean getResult(FrontSyncServerTask frontSyncServerTask){
        return frontSyncServerTask.fetchFromServer();
    }

    @Override
    public ServerRequestTask copy() {
        // The copy takes over the response, handler, listener and cache-hit flag. retryCount2 and
        // lastRequestTime start again from zero.
        ServerRequestTask serverRequestTask = new FrontSyncServerTask(getRequest(), callback);
        serverRequestTask.setResponse(getResponse());
        serverRequestTask.mainHandler = mainHandler;
        serverRequestTask.listener = listener;
        serverRequestTask.setCacheHit(isCacheHit());

        if (serverRequestTask.getRequest() instanceof BaseRequestBean) {
            BaseRequestBean req = (BaseRequestBean) serverRequestTask.getRequest();
            // The copy's request gets the current sign for its service type from SignProvider,
            // replacing whatever sign it held.
            req.m(SignProvider.getInstance().getSign(req.r()));
        }

        return serverRequestTask;
    }
}
