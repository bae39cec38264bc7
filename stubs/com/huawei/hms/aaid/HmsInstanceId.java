// Stand-in for the push SDK's HmsInstanceId: the app instance id (AAID) and push tokens, made
// here once and kept in the app's SharedPreferences until deleted. A push token can be fixed with
// the system property "hms.push.token".
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;

public class HmsInstanceId {
    /**
     * Status code for a missing app id or scope.
     */
    public static final int ERROR_ARGUMENTS_INVALID = 907122000;
    private static final String PREFS = "hms_instance_id";
    private static final String KEY_AAID = "aaid";
    private static final String KEY_TOKEN_PREFIX = "token/";

    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new HmsInstanceId(context);
    }

    public CompleteTask<AAIDResult> getAAID() {
        TaskCompletionSource<AAIDResult> source = new TaskCompletionSource<>();
        source.setResult(new AAIDResult(getId()));
        return source.getTask();
    }

    public synchronized String getId() {
        String aaid = prefs.getString(KEY_AAID, null);
        if (aaid == null) {
            aaid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_AAID, aaid).apply();
        }
        return aaid;
    }

    /**
     * Returns the token for appId and scope, making one on first request.
     */
    public synchronized String getToken(String appId, String scope) throws ApiException {
        checkArguments(appId, scope);
        String key = KEY_TOKEN_PREFIX + appId + "/" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            String fixed = System.getProperty("hms.push.token");
            token = TextUtils.isEmpty(fixed) ? UUID.randomUUID().toString().replace("-", "") + getId().hashCode() : fixed;
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    public synchronized void deleteToken(String appId, String scope) throws ApiException {
        checkArguments(appId, scope);
        prefs.edit().remove(KEY_TOKEN_PREFIX + appId + "/" + scope).apply();
    }

    private static void checkArguments(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(scope)) {
            throw new ApiException(ERROR_ARGUMENTS_INVALID, "appId or scope is empty");
        }
    }
}
