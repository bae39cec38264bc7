/*
 * Sends one cloud function call as a chain of three asynchronous steps: fetch the client
 * credentials token, then the user auth token, then make the HTTP call itself. A FunctionRequest
 * built up front collects the URL, body and headers as each step finishes. Any failure skips the
 * remaining work by handing a failed task down the chain, and the final listener turns it into an
 * AGCFunctionException on the task the caller holds.
 */
package com.huawei.agconnect.function.impl.backend;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.Backend;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.exception.AGCException;
import com.huawei.agconnect.function.AGCFunctionException;
import com.huawei.agconnect.https.Adapter;
import com.huawei.agconnect.https.adapter.JsonBodyAdapterFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.CompleteListener;
import unnamed.CompleteTask;
import unnamed.Continuation;
import unnamed.TaskCompletionSource;

/**
 * Implementation of {@link FunctionBackend}
 *
 */
public class FunctionBackendImpl implements FunctionBackend {
    public static final Adapter.Factory ADAPTER_FACTORY = new JsonBodyAdapterFactory();

    /**
     * Shared by every request from this backend, so all continuations and the final listener run
     * on these three threads rather than on the caller's thread.
     */
    public static final Executor EXECUTOR = Executors.newFixedThreadPool(3);

    /**
     * Read from the app context when the backend is built, so the client ids used below always
     * come from this one config object.
     */
    public AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(AGConnectInstance.getInstance().getContext());

    public static Adapter.Factory getAdapterFactory() {
        return ADAPTER_FACTORY;
    }

    @Override
    public <T> CompleteTask<String> sendRequest(@NonNull String functionName, T param, TimeoutConfig timeoutConfig) {
        Logger.d("FunctionBackendImpl", "sendRequest");
        // The caller gets this task rather than the chain's own, so errors can be rewrapped before
        // the caller sees them.
        final TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();

        String cpId = config.getString("client/cp_id");
        String productId = config.getString("client/product_id");

        // The URL is fixed here from the hashed client ids and the function name; only the headers
        // and body are added later.
        final FunctionRequest request = new FunctionRequest(cpId, productId, functionName);
        CredentialsProvider credentialsProvider = AGConnectInstance.getInstance().getService(CredentialsProvider.class);
        final CompleteTask<Token> credentialsTokenTask = credentialsProvider.getTokens();
        request.setBody(param);

        CompleteTask<Token> authTokenTask = credentialsTokenTask.continueWithTask(EXECUTOR, new Continuation<Token, CompleteTask<Token>>() {
            @Override
            public CompleteTask<Token> then(CompleteTask<Token> task) {
                Logger.d("FunctionBackendImpl", "getClientToken");
                if (task.isSuccessful()) {
                    Token credentialsToken = task.getResult();
                    // The credentials token goes into the Bearer authorization header before the
                    // auth token is requested.
                    request.setAuthorization("Bearer " + credentialsToken.getTokenString());
                    AuthProvider auth = AGConnectInstance.getInstance().getService(AuthProvider.class);
                    return auth.getTokens();
                } else {
                    // A failed task carrying the same exception lets the next step see the failure
                    // without calling anything.
                    final TaskCompletionSource<Token> tcs = new TaskCompletionSource<>();
                    tcs.setException(task.getException());
                    return tcs.getTask();
                }
            }
        });

        authTokenTask.continueWithTask(EXECUTOR, new Continuation<Token, CompleteTask<String>>() {
            @Override
            public CompleteTask<String> then(CompleteTask<Token> task) {
                Logger.d("FunctionBackendImpl", "getAccessToken");
                if (task.isSuccessful()) {
                    Token accessToken = task.getResult();
                    // A missing or empty auth token is not an error: the request is still sent,
                    // just without the accessToken header.
                    if (accessToken != null && !TextUtils.isEmpty(accessToken.getTokenString())) {
                        request.setFunctionAccessToken(accessToken.getTokenString());
                    }
                    // The timeout and its unit are read from the config at this point, not when
                    // sendRequest was called.
                    return Backend.call(request, 1, String.class, getAdapterFactory(),
                        timeoutConfig.getTimeout(), timeoutConfig.getUnit());
                } else {
                    final TaskCompletionSource<String> tcs = new TaskCompletionSource<>();
                    tcs.setException(task.getException());
                    return tcs.getTask();
                }
            }
        })
            .addOnCompleteListener(EXECUTOR, new CompleteListener<String>() {
                @Override
                public void onComplete(CompleteTask<String> task) {
                    Logger.d("FunctionBackendImpl", "sendFunctionRequest");
                    if (task.isSuccessful()) {
                        Logger.d("FunctionBackendImpl", "onSuccess");
                        taskCompletionSource.setResult(task.getResult());
                    } else {
                        Logger.w("FunctionBackendImpl", "onFail");
                        // Server errors keep their code and message, and any other exception gets
                        // code -1 with its own message, so a failed call always surfaces as
                        // AGCFunctionException.
                        if (task.getException() instanceof AGCException) {
                            AGCException exception = (AGCException) task.getException();
                            AGCFunctionException functionException = new AGCFunctionException(
                                exception.getErrMsg(),
                                exception.getCode());
                            taskCompletionSource.setException(functionException);
                        } else {
                            AGCFunctionException functionException = new AGCFunctionException(
                                task.getException().getMessage(),
                                -1);
                            taskCompletionSource.setException(functionException);
                        }
                    }
                }
            });

        return taskCompletionSource.getTask();
    }
}
