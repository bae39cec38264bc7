// Stand-in for the account sign-in SDK's HuaweiIdAuthService: sign-in with the configured test account.
// getSignInIntent() names the account sign-in page; its OK result is read by
// HuaweiIdAuthManager.parseAuthResultFromIntent. silentSignIn() succeeds once the account has
// signed in and not signed out, and otherwise fails with status SIGN_IN_REQUIRED.
package com.huawei.hms.support.hwid.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.TestAccount;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.ArrayList;

import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;

public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.signIn";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_ITEMS = "items";
    public static final int SIGN_IN_REQUIRED = 2002;

    private final Context context;
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(Context context, HuaweiIdAuthParams params) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.params = params == null ? HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM : params;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.getRequestScopeList()) {
            scopes.add(scope.getScopeUri());
        }
        intent.putStringArrayListExtra(EXTRA_SCOPES, scopes);
        intent.putStringArrayListExtra(EXTRA_ITEMS, new ArrayList<>(params.getRequestItems()));
        return intent;
    }

    public CompleteTask<AuthHuaweiId> silentSignIn() {
        TaskCompletionSource<AuthHuaweiId> source = new TaskCompletionSource<>();
        if (TestAccount.isSignedIn(context)) {
            source.setResult(AuthHuaweiId.fromTestAccount(params));
        } else {
            source.setException(new ApiException(SIGN_IN_REQUIRED, "sign in required"));
        }
        return source.getTask();
    }
}
