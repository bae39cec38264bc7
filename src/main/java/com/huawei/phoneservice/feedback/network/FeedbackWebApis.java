package com.huawei.phoneservice.feedback.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.phoneservice.faq.base.network.FaqRequestManager;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;
import com.huawei.phoneservice.feedback.entity.FeedBackNoDataResponse;
import com.huawei.phoneservice.feedback.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedback.entity.FeedBackRequest;
import com.huawei.phoneservice.feedback.entity.FeedBackResponse;
import com.huawei.phoneservice.feedback.entity.FeedBackSubmitRequest;
import com.huawei.phoneservice.feedback.utils.SdkProblemManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The feedback server's API. Each call is a JSON POST of the request bean to a path under the
 * feedback server's address; the answer is parsed into the response bean. A request runs on a
 * background thread once started, and its callback runs on the main thread: an HTTP status other
 * than 200 arrives as a FaqWebServiceException carrying that status (401 when the access token is
 * no longer valid), a network or parse failure as the exception raised.
 *
 * <p>The server's address is the "feedbackServerUrl" parameter of the feedback SDK when the host
 * app sets one, otherwise the app's own server from its route service.
 */
public final class FeedbackWebApis {
    public static final String PATH_PROBLEM_LIST = "/feedback/v1/problem/list";

    public static final String PATH_PROBLEM_DETAIL = "/feedback/v1/problem/detail";

    public static final String PATH_PROBLEM_RATE = "/feedback/v1/problem/rate";

    public static final String PATH_PROBLEM_READ = "/feedback/v1/problem/read";

    public static final String PATH_PROBLEM_SUBMIT = "/feedback/v1/problem/submit";

    public static final String SERVER_URL_KEY = "feedbackServerUrl";

    private static final String TAG = "FeedbackWebApis";

    private static final int TIMEOUT_MS = 15000;

    private static final ProblemSuggestApi PROBLEM_SUGGEST_API = new ProblemSuggestApi();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final Gson GSON = new Gson();

    private FeedbackWebApis() {
    }

    public static ProblemSuggestApi getProblemSuggestApi() {
        return PROBLEM_SUGGEST_API;
    }

    /**
     * The address of the feedback server, without a trailing slash.
     */
    public static String getServerUrl() {
        String url = SdkProblemManager.getSdk().getSdk(SERVER_URL_KEY);
        if (TextUtils.isEmpty(url)) {
            url = GrsApi.synGetGrsUrl("com.huawei.connect", "ROOT");
        }
        if (url == null) {
            return "";
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * The problem and suggestion requests of the feedback pages.
     */
    public static final class ProblemSuggestApi {
        private ProblemSuggestApi() {
        }

        /**
         * The user's rating of an answer.
         */
        public Request<FeedBackNoDataResponse> postRate(Activity activity, FeedBackRateRequest request) {
            return new Request<>(activity, PATH_PROBLEM_RATE, request, FeedBackNoDataResponse.class);
        }

        /**
         * The signed-in user's problems.
         */
        public Request<FeedBackResponse> getFeedBackList(Activity activity, FeedBackRequest request) {
            return new Request<>(activity, PATH_PROBLEM_LIST, request, FeedBackResponse.class);
        }

        /**
         * One problem, by the request's problem id.
         */
        public Request<FeedBackResponse.ProblemEnity> getDataFromDetail(Activity activity, FeedBackRequest request) {
            return new Request<>(activity, PATH_PROBLEM_DETAIL, request, FeedBackResponse.ProblemEnity.class);
        }

        /**
         * Sends a new problem with its attachments; the answer is the stored problem.
         */
        public Request<FeedBackResponse.ProblemEnity> submitProblem(Activity activity, FeedBackSubmitRequest request) {
            return new Request<>(activity, PATH_PROBLEM_SUBMIT, request, FeedBackResponse.ProblemEnity.class);
        }

        /**
         * Marks the latest answer of a problem as seen.
         */
        public Request<FeedBackNoDataResponse> setRead(Context context, FeedBackRequest request) {
            return new Request<>(context, PATH_PROBLEM_READ, request, FeedBackNoDataResponse.class);
        }
    }

    /**
     * One prepared call; start sends it. When the request was made for an activity that has
     * finished by the time the answer comes, the callback is not called.
     */
    public static final class Request<T> {
        private final WeakReference<Context> contextRef;

        private final boolean forActivity;

        private final String path;

        private final Object body;

        private final Class<T> responseClass;

        Request(Context context, String path, Object body, Class<T> responseClass) {
            this.contextRef = new WeakReference<>(context);
            this.forActivity = context instanceof Activity;
            this.path = path;
            this.body = body;
            this.responseClass = responseClass;
        }

        public void start(final FaqRequestManager.Callback<T> callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    T result = null;
                    Throwable error = null;
                    try {
                        result = execute();
                    } catch (FaqWebServiceException e) {
                        error = e;
                    } catch (IOException | JsonParseException e) {
                        Log.w(TAG, "request " + path + " failed: " + e.getMessage());
                        error = e;
                    }
                    final T finalResult = result;
                    final Throwable finalError = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(callback, finalError, finalResult);
                        }
                    });
                }
            });
        }

        private void deliver(FaqRequestManager.Callback<T> callback, Throwable error, T result) {
            if (callback == null) {
                return;
            }
            if (forActivity) {
                Context context = contextRef.get();
                if (context == null || ((Activity) context).isFinishing()) {
                    Log.i(TAG, "activity gone, result of " + path + " dropped");
                    return;
                }
            }
            callback.onResult(error, result);
        }

        private T execute() throws IOException, FaqWebServiceException {
            String base = getServerUrl();
            if (TextUtils.isEmpty(base)) {
                throw new IOException("no feedback server address");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                byte[] payload = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload);
                }
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new FaqWebServiceException(status, "HTTP " + status + " for " + path);
                }
                String text;
                try (InputStream in = connection.getInputStream()) {
                    text = readAll(in);
                }
                if (TextUtils.isEmpty(text)) {
                    return null;
                }
                return GSON.fromJson(text, responseClass);
            } finally {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
