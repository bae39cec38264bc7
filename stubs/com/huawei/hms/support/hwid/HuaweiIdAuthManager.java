// Stand-in for the account sign-in SDK's HuaweiIdAuthManager: makes the sign-in service and reads the
// result of the sign-in page. A result Intent that carries no failure status (extra "status_code",
// 0 = success) signs in the configured test account, with the items listed in its "items" extra.
package com.huawei.hms.support.hwid;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.ArrayList;

import unnamed.CompleteTask;
import unnamed.TaskCompletionSource;

public final class HuaweiIdAuthManager {
    public static final String EXTRA_STATUS_CODE = "status_code";
    public static final String EXTRA_STATUS_MESSAGE = "status_message";
    private static final int CANCELED = 2012;
    private static volatile Context appContext;

    private HuaweiIdAuthManager() {
    }

    public static HuaweiIdAuthService getService(Context context, HuaweiIdAuthParams params) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new HuaweiIdAuthService(context, params);
    }

    public static CompleteTask<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        TaskCompletionSource<AuthHuaweiId> source = new TaskCompletionSource<>();
        if (data == null) {
            source.setException(new ApiException(CANCELED, "no sign-in result"));
            return source.getTask();
        }
        int status;
        try {
            status = data.getIntExtra(EXTRA_STATUS_CODE, 0);
        } catch (RuntimeException e) {
            status = CANCELED;
        }
        if (status != 0) {
            String message = data.getStringExtra(EXTRA_STATUS_MESSAGE);
            source.setException(new ApiException(status, message == null ? "sign in failed" : message));
            return source.getTask();
        }
        HuaweiIdAuthParamsHelper helper = new HuaweiIdAuthParamsHelper();
        ArrayList<String> items = data.getStringArrayListExtra(HuaweiIdAuthService.EXTRA_ITEMS);
        HuaweiIdAuthParams params = null;
        if (items != null) {
            for (String item : items) {
                addItem(helper, item);
            }
            params = helper.createParams();
        }
        if (appContext != null) {
            TestAccount.setSignedIn(appContext, true);
        }
        source.setResult(AuthHuaweiId.fromTestAccount(params));
        return source.getTask();
    }

    private static void addItem(HuaweiIdAuthParamsHelper helper, String item) {
        if (HuaweiIdAuthParams.ITEM_UID.equals(item)) {
            helper.setUid();
        } else if (HuaweiIdAuthParams.ITEM_ID.equals(item)) {
            helper.setId();
        } else if (HuaweiIdAuthParams.ITEM_PROFILE.equals(item)) {
            helper.setProfile();
        } else if (HuaweiIdAuthParams.ITEM_EMAIL.equals(item)) {
            helper.setEmail();
        } else if (HuaweiIdAuthParams.ITEM_MOBILE_NUMBER.equals(item)) {
            helper.setMobileNumber();
        } else if (HuaweiIdAuthParams.ITEM_ACCESS_TOKEN.equals(item)) {
            helper.setAccessToken();
        } else if (HuaweiIdAuthParams.ITEM_ID_TOKEN.equals(item)) {
            helper.setIdToken();
        } else if (HuaweiIdAuthParams.ITEM_AUTHORIZATION_CODE.equals(item)) {
            helper.setAuthorizationCode();
        }
    }
}
