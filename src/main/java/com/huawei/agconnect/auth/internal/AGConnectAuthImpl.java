package com.huawei.agconnect.auth.internal;

import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.internal.b.a_2;
import com.huawei.agconnect.auth.internal.b.b.SignInRequest;
import com.huawei.agconnect.auth.internal.b.c.SignInResponse;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.Token;

import unnamed.CallbackExecutors;
import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;

/**
 * The auth service: sign-in against the gateway, the current user from c.b, sign-out, and the
 * user's token for other services.
 */
public final class AGConnectAuthImpl extends AGConnectAuth implements AuthProvider {
    private static final String TAG = "AGConnectAuth";
    private static final AGConnectAuthImpl INSTANCE = new AGConnectAuthImpl();

    private AGConnectAuthImpl() {
    }

    public static AGConnectAuthImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public CompleteTask<SignInResult> signIn(final AGConnectAuthCredential credential) {
        final TaskCompletionSource<SignInResult> source = new TaskCompletionSource<>();
        SignInRequest request = new SignInRequest();
        if (credential instanceof com.huawei.agconnect.auth.internal.a.h) {
            ((com.huawei.agconnect.auth.internal.a.h) credential).a(request);
        } else if (credential instanceof com.huawei.agconnect.auth.internal.a.a) {
            ((com.huawei.agconnect.auth.internal.a.a) credential).a(request);
        } else {
            source.setException(new AGCAuthException("credential type error", 3));
            return source.getTask();
        }
        a_2.a(request, SignInResponse.class)
            .addOnSuccessListener(CallbackExecutors.defaultExecutor(), response -> {
                if (!response.isSuccess() || response.getUserInfo() == null || response.getAccessToken() == null
                    || response.getRefreshToken() == null) {
                    source.setException(response.isSuccess()
                        ? new AGCAuthException("sign-in answer lacks user or tokens", -1)
                        : new AGCAuthException(response));
                    return;
                }
                AGConnectDefaultUser user = new AGConnectDefaultUser.a()
                    .a(response.getUserInfo())
                    .a(credential.getProvider())
                    .a(response.getAccessToken())
                    .b(response.getRefreshToken())
                    .a(response.getProviders())
                    .a();
                com.huawei.agconnect.auth.internal.c.b.a(user);
                Logger.i(TAG, "signed in with provider " + credential.getProvider());
                source.setResult(new b_2(user));
            })
            .addOnFailureListener(CallbackExecutors.defaultExecutor(), source::setException);
        return source.getTask();
    }

    @Override
    public AGConnectUser getCurrentUser() {
        return com.huawei.agconnect.auth.internal.c.b.b();
    }

    @Override
    public void signOut() {
        com.huawei.agconnect.auth.internal.c.b.d();
        Logger.i(TAG, "signed out");
    }

    /**
     * The signed-in user's access token (renewed when it expires soon); a null result when nobody
     * is signed in.
     */
    @Override
    public CompleteTask<Token> getTokens() {
        TaskCompletionSource<Token> source = new TaskCompletionSource<>();
        AGConnectDefaultUser user = com.huawei.agconnect.auth.internal.c.b.b();
        if (user == null) {
            source.setResult(null);
        } else {
            user.a(false, source);
        }
        return source.getTask();
    }
}
