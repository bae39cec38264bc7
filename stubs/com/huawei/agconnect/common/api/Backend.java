// Stand-in for the cloud SDK core's Backend: sends a BaseRequest to the console gateway and
// converts the answer. The request's @Url field gives the path (its own host is replaced by the
// gateway address that the route service names for "com.huawei.agconnect", i.e. this machine's stand-in server),
// @Body the JSON body and @Header fields the headers. Calls run on a worker thread; they fail while
// AccessNetworkManager has network access off.
package com.huawei.agconnect.common.api;

import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.agconnect.exception.AGCException;
import com.huawei.agconnect.https.Adapter;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;
import com.huawei.hms.framework.network.grs.GrsRouteTable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.CompleteTask;
import unnamed.Task;

public final class Backend {
    private static final String TAG = "Backend";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cloud-backend");
        thread.setDaemon(true);
        return thread;
    });

    private Backend() {
    }

    /**
     * Sends the request as a POST and completes the task with the converted answer.
     *
     * @param request      the request
     * @param retryTimes   how many more times a call that could not reach the server is tried
     * @param responseType the type the answer is converted to (String gives the raw text)
     * @param factory      converters for the body and the answer
     * @param timeout      time limit of one call, in unit
     * @param unit         unit of timeout
     * @return task with the answer; it fails with AGCException (code = HTTP status) on an error
     *         answer, and with the IOException when the server could not be reached
     */
    public static <T> CompleteTask<T> call(BaseRequest request, int retryTimes, Class<T> responseType,
        Adapter.Factory factory, long timeout, TimeUnit unit) {
        Task<T> task = new Task<>();
        EXECUTOR.execute(() -> {
            try {
                task.setResult(send(request, Math.max(0, retryTimes), responseType, factory, timeout, unit));
            } catch (Exception e) {
                Logger.w(TAG, "call failed: " + e.getMessage());
                task.setException(e);
            }
        });
        return task;
    }

    private static <T> T send(BaseRequest request, int retryTimes, Class<T> responseType,
        Adapter.Factory factory, long timeout, TimeUnit unit) throws Exception {
        if (!AccessNetworkManager.getInstance().canAccessNetwork()) {
            throw new AGCException("network access is not allowed", 1);
        }
        String url = null;
        Object body = null;
        Map<String, String> headers = request.baseHeaders();
        for (Class<?> type = request.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Url.class) && url == null) {
                    Object value = field.get(request);
                    url = value == null ? null : value.toString();
                } else if (field.isAnnotationPresent(Body.class) && body == null) {
                    body = field.get(request);
                } else if (field.isAnnotationPresent(Header.class)) {
                    Object value = field.get(request);
                    if (value != null && !value.toString().isEmpty()) {
                        headers.put(field.getAnnotation(Header.class).value(), value.toString());
                    }
                }
            }
        }
        if (url == null || url.isEmpty()) {
            throw new AGCException("request has no url", 2);
        }
        RequestBody requestBody = factory.<Object>requestBodyAdapter().adapter(body);
        Request.Builder builder = new Request.Builder().url(gatewayUrl(url))
            .post(requestBody == null ? RequestBody.create(null, new byte[0]) : requestBody);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Request httpRequest = builder.build();
        OkHttpClient client = timeout > 0 && unit != null
            ? CLIENT.newBuilder().callTimeout(timeout, unit).build() : CLIENT;
        IOException lastError = null;
        for (int attempt = 0; attempt <= retryTimes; attempt++) {
            try (Response response = client.newCall(httpRequest).execute()) {
                if (!response.isSuccessful()) {
                    String text = response.body() == null ? "" : response.body().string();
                    throw new AGCException(text.isEmpty() ? response.message() : text, response.code());
                }
                return factory.responseBodyAdapter(responseType).adapter(response.body());
            } catch (IOException e) {
                lastError = e;
            }
        }
        throw lastError;
    }

    /**
     * Path and query of url on the gateway address; a relative url is appended to it.
     */
    static String gatewayUrl(String url) throws URISyntaxException {
        String gateway = GrsRouteTable.urlOf("com.huawei.agconnect", "ROOT");
        if (url.startsWith("/")) {
            return gateway + url;
        }
        URI uri = new URI(url);
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        return gateway + path + query;
    }
}
