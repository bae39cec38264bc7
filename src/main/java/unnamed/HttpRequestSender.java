package unnamed;

import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.common.network.base.AgcAppSecurityException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the app's requests over HTTP through OkHttpExecutor.
 * The callback forms run the request on one worker thread, in the order they were asked for, and
 * call back on that thread with the parsed response, or with null when the request could not be
 * sent or its answer not read.
 */
public final class HttpRequestSender {
    private static final String TAG = "HttpRequestSender";

    private static final OkHttpExecutor HTTP_EXECUTOR = new OkHttpExecutor();

    /** One worker, so that requests are sent and answered in the order they were made. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "http-sender");
        thread.setDaemon(true);
        return thread;
    });

    /** True on a thread while it sends a request (its headers may wait for the answer to another). */
    private static final ThreadLocal<Boolean> SENDING = ThreadLocal.withInitial(() -> false);

    private HttpRequestSender() {
    }

    /**
     * Sends the request on the calling thread, which must not be the main thread.
     *
     * @param request the request
     * @return the response created by request.createResponse(), or null when sending failed
     */
    public static BaseHttpResponse send(BaseHttpRequest request) {
        if (request == null) {
            AppLogger2.error(TAG, "request is null.");
            return null;
        }
        boolean outer = SENDING.get();
        SENDING.set(true);
        try {
            return HTTP_EXECUTOR.execute(request);
        } catch (IOException | AgcAppSecurityException | RuntimeException e) {
            AppLogger2.error(TAG, "send request failed: ", e.getClass().getSimpleName());
            return null;
        } finally {
            SENDING.set(outer);
        }
    }

    /**
     * Sends the request on a worker thread and hands the response to the callback there.
     *
     * @param request  the request
     * @param callback receives the response, or null on failure
     */
    public static void send(BaseHttpRequest request, ResultCallback<AgcHttpResponse> callback) {
        run(() -> deliver(send(request), callback));
    }

    /**
     * Like send, but a response that is not OK is asked for once more before the callback gets it.
     *
     * @param request  the request
     * @param callback receives the response, or null on failure
     */
    public static void sendRequest(BaseHttpRequest request, ResultCallback<AgcHttpResponse> callback) {
        run(() -> deliver(sendWithRetry(request), callback));
    }

    /**
     * Queues the task for the worker; but a request asked for while this thread sends another (the
     * token refresh that the other's headers wait for) is sent and answered here at once: queued
     * behind the request that waits for it, it would go out only once that wait had timed out.
     */
    private static void run(Runnable task) {
        if (SENDING.get()) {
            task.run();
        } else {
            WORKER.execute(task);
        }
    }

    private static BaseHttpResponse sendWithRetry(BaseHttpRequest request) {
        if (request == null) {
            AppLogger2.error(TAG, "request is null.");
            return null;
        }
        boolean outer = SENDING.get();
        SENDING.set(true);
        try {
            return HTTP_EXECUTOR.executeWithRetry(request);
        } catch (IOException | AgcAppSecurityException | RuntimeException e) {
            AppLogger2.error(TAG, "send request with retry failed: ", e.getClass().getSimpleName());
            return null;
        } finally {
            SENDING.set(outer);
        }
    }

    private static void deliver(BaseHttpResponse response, ResultCallback<AgcHttpResponse> callback) {
        if (callback == null) {
            return;
        }
        if (response != null && !(response instanceof AgcHttpResponse)) {
            AppLogger2.warn(TAG, "response is not an AgcHttpResponse: ", response.getClass().getSimpleName());
            callback.notifyResult(null);
            return;
        }
        callback.notifyResult((AgcHttpResponse) response);
    }
}
