package com.huawei.agconnect.appmessaging.internal.server;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.appmessaging.AGCAppMessagingException;
import com.huawei.agconnect.appmessaging.internal.storage.DisplayRecordStore;
import com.huawei.agconnect.appmessaging.internal.util.TimeUtil;
import com.huawei.agconnect.common.api.Backend;
import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.https.adapter.JsonBodyAdapterFactory;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;

/**
 * Fetches the app's messages from the gateway with the app's client token. Requests closer than
 * MIN_INTERVAL_MS to the previous one fail with code 2 (throttled), which the fetcher answers from
 * the cache.
 */
public final class AppMessagingBackend {
    public static final String PATH = "/agc/apigw/appmessaging/v1/messages";

    public static final long MIN_INTERVAL_MS = 10 * 1000L;

    private static final String TAG = "AppMessagingBackend";

    private static long lastRequestTime;

    private AppMessagingBackend() {
    }

    /**
     * @param executor       runs the token lookup's continuation
     * @param tag            tag of the cached answer, null without one; the server tells from it
     *                       whether the messages changed
     * @param fetchedTimes   sent as is
     * @param displayRecords how often each message was shown here
     * @return task with the answer (its fetch time set)
     */
    public static CompleteTask<AppMessagingResponse> sendMessageRequest(Executor executor, String tag,
        int fetchedTimes, List<DisplayRecordStore.DisplayRecord> displayRecords) {
        final TaskCompletionSource<AppMessagingResponse> source = new TaskCompletionSource<>();
        synchronized (AppMessagingBackend.class) {
            long now = TimeUtil.currentTime();
            if (lastRequestTime > 0 && now - lastRequestTime < MIN_INTERVAL_MS) {
                source.setException(new AGCAppMessagingException("fetch throttled",
                    AGCAppMessagingException.CODE_THROTTLED));
                return source.getTask();
            }
            lastRequestTime = now;
        }
        final MessageRequest request = new MessageRequest(tag, fetchedTimes, displayRecords);
        CredentialsProvider credentials = AGConnectInstance.getInstance().getService(CredentialsProvider.class);
        credentials.getTokens().addOnCompleteListener(executor, tokenTask -> {
            if (!tokenTask.isSuccessful()) {
                source.setException(tokenTask.getException());
                return;
            }
            Token token = tokenTask.getResult();
            if (token != null) {
                request.setAuthorization("Bearer " + token.getTokenString());
            }
            Backend.call(request, 1, AppMessagingResponse.class, new JsonBodyAdapterFactory(), 15, TimeUnit.SECONDS)
                .addOnCompleteListener(executor, task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        AppMessagingResponse response = task.getResult();
                        response.setFetchTime(TimeUtil.currentTime());
                        source.setResult(response);
                    } else if (task.isSuccessful()) {
                        source.setException(new AGCAppMessagingException("empty answer", -1));
                    } else {
                        Logger.w(TAG, "message request failed: " + task.getException());
                        source.setException(task.getException());
                    }
                });
        });
        return source.getTask();
    }

    private static final class MessageRequest extends BaseRequest {
        @Url
        private final String url = PATH;

        @Body
        private final Map<String, Object> body = new LinkedHashMap<>();

        @Header("clientId")
        private final String clientId;

        MessageRequest(String tag, int fetchedTimes, List<DisplayRecordStore.DisplayRecord> displayRecords) {
            setSdkServiceName("agconnect-appmessaging");
            setSdkVersion("1.4.1.300");
            clientId = getHeaderClientId();
            if (tag != null) {
                body.put("tag", tag);
            }
            body.put("fetchedTimes", fetchedTimes);
            body.put("displayRecords", displayRecords);
        }
    }
}
