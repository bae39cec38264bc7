package com.huawei.agconnect.auth.internal.b;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.internal.b.b.AuthRequest;
import com.huawei.agconnect.auth.internal.b.c.AuthResponse;
import com.huawei.agconnect.common.api.Backend;
import com.huawei.agconnect.exception.AGCException;
import com.huawei.agconnect.https.Adapter;
import com.huawei.agconnect.https.adapter.JsonBodyAdapterFactory;

import java.util.concurrent.TimeUnit;

import unnamed.CallbackExecutors;
import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;

/**
 * Sends auth requests to the gateway. Queries (b) are tried once more when the server cannot be
 * reached; sign-in, link and update calls (a, c) change state on the server and are sent once.
 * An error answer that carries a ret body fails the task with an AGCAuthException of that ret.
 */
public final class a_2 {
    private static final String TAG = "AuthBackend";
    private static final Adapter.Factory FACTORY = new JsonBodyAdapterFactory();
    private static final long TIMEOUT_SECONDS = 15;

    private a_2() {
    }

    public static <T extends AuthResponse> CompleteTask<T> a(AuthRequest request, Class<T> type) {
        return send(request, type, 0);
    }

    public static <T extends AuthResponse> CompleteTask<T> b(AuthRequest request, Class<T> type) {
        return send(request, type, 1);
    }

    public static <T extends AuthResponse> CompleteTask<T> c(AuthRequest request, Class<T> type) {
        return send(request, type, 0);
    }

    private static <T extends AuthResponse> CompleteTask<T> send(AuthRequest request, final Class<T> type,
        int retryTimes) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        Backend.call(request, retryTimes, type, FACTORY, TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addOnCompleteListener(CallbackExecutors.defaultExecutor(), task -> {
                if (task.isSuccessful()) {
                    if (task.getResult() == null) {
                        source.setException(new AGCAuthException("empty answer", -1));
                    } else {
                        source.setResult(task.getResult());
                    }
                } else {
                    source.setException(toAuthException(task.getException()));
                }
            });
        return source.getTask();
    }

    private static Exception toAuthException(Exception exception) {
        if (exception instanceof AGCException) {
            String text = ((AGCException) exception).getErrMsg();
            try {
                AuthResponse response = new Gson().fromJson(text, AuthResponse.class);
                if (response != null && response.getRetMsg() != null && response.getRetCode() != -1) {
                    return new AGCAuthException(response);
                }
            } catch (JsonParseException e) {
                com.huawei.agconnect.common.api.Logger.d(TAG, "error answer has no ret body");
            }
        }
        return exception;
    }
}
