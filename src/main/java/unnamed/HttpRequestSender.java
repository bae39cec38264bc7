package unnamed;

import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.common.network.base.AgcAppSecurityException;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Sends the app's requests over HTTP through OkHttpExecutor.
 * The callback forms send the request on a worker thread and call back on the answers' thread with
 * the parsed response, or with null when the request could not be sent or its answer not read; the
 * callbacks come one at a time, in the order the requests were made.
 */
public final class HttpRequestSender {
    private static final String TAG = "HttpRequestSender";

    private static final OkHttpExecutor HTTP_EXECUTOR = new OkHttpExecutor();

    /** Four workers: a request that waits (for its headers, or a slow answer) holds up no other. */
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "http-sender");
        thread.setDaemon(true);
        return thread;
    });

    /** One thread hands the answers on, so that they come in the order the requests were made. */
    private static final ExecutorService ANSWERS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "http-answers");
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
        run(() -> send(request), callback);
    }

    /**
     * Like send, but a response that is not OK is asked for once more before the callback gets it.
     *
     * @param request  the request
     * @param callback receives the response, or null on failure
     */
    public static void sendRequest(BaseHttpRequest request, ResultCallback<AgcHttpResponse> callback) {
        run(() -> sendWithRetry(request), callback);
    }

    /**
     * Sends on a worker and queues the answer behind those of the requests made before; but a
     * request asked for while this thread sends another (the token refresh that the other's headers
     * wait for) is sent and answered here at once: its answer, queued behind the request that waits
     * for it, would come only once that wait had timed out.
     */
    private static void run(Callable<BaseHttpResponse> sending, ResultCallback<AgcHttpResponse> callback) {
        if (SENDING.get()) {
            FutureTask<BaseHttpResponse> now = new FutureTask<>(sending);
            now.run();
            deliver(answerOf(now), callback);
            return;
        }
        Future<BaseHttpResponse> answer = WORKERS.submit(sending);
        ANSWERS.execute(() -> deliver(answerOf(answer), callback));
    }

    private static BaseHttpResponse answerOf(Future<BaseHttpResponse> answer) {
        try {
            return answer.get();
        } catch (InterruptedException | ExecutionException e) {
            AppLogger2.error(TAG, "send request failed: ", e.getClass().getSimpleName());
            return null;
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
