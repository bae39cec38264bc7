// Stand-in for the lite account SDK's sign-in page: instead of the account web page it signs in the
// configured test account (see com.huawei.hms.support.hwid.TestAccount) and finishes at once. The
// result is the redirect URI with "?code=<authorization code>" as data, set as the activity result
// and sent as a local broadcast ACTION_SIGN_IN_RESULT with extras EXTRA_CODE, EXTRA_STATUS
// (0 = success) and EXTRA_REDIRECT_URI, for the sign-in client that waits for it. With the setting
// "agc.test.account.cancel" true the user cancels: status STATUS_CANCELED, no code.
// Opened as the account centre (key_oper "from_open_center") the user signs out there: the test
// account is signed out and ACTION_LOGOUT_RESULT is sent with status 0.
package com.huawei.hwidauth.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hms.support.hwid.TestAccount;

import unnamed.AccountCenterLauncher;

public class WebViewActivity extends Activity {
    public static final String ACTION_SIGN_IN_RESULT = "com.huawei.hwidauth.action.SIGN_IN_RESULT";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_REDIRECT_URI = "redirect_uri";
    public static final String EXTRA_TRANS_ID = "transId";
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_PARAM_INVALID = 2003;
    public static final int STATUS_CANCELED = 2012;
    private static final String TAG = "WebViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        if (request != null && "from_open_center".equals(request.getStringExtra("key_oper"))) {
            TestAccount.setSignedIn(this, false);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                new Intent(AccountCenterLauncher.ACTION_LOGOUT_RESULT).putExtra(AccountCenterLauncher.EXTRA_STATUS, 0));
            finish();
            return;
        }
        String redirectUri = request == null ? null : request.getStringExtra("key_redirecturi");
        String appId = request == null ? null : request.getStringExtra("key_app_id");
        String transId = request == null ? null : request.getStringExtra("key_transId");
        Intent result = new Intent(ACTION_SIGN_IN_RESULT);
        result.putExtra(EXTRA_REDIRECT_URI, redirectUri);
        result.putExtra(EXTRA_TRANS_ID, transId);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(redirectUri)) {
            Log.w(TAG, "sign-in request lacks app id or redirect uri");
            result.putExtra(EXTRA_STATUS, STATUS_PARAM_INVALID);
            setResult(RESULT_CANCELED, result);
        } else if (Boolean.parseBoolean(TestAccount.get(TestAccount.CANCEL))) {
            result.putExtra(EXTRA_STATUS, STATUS_CANCELED);
            setResult(RESULT_CANCELED, result);
        } else {
            String code = TestAccount.get(TestAccount.AUTHORIZATION_CODE);
            TestAccount.setSignedIn(this, true);
            result.setData(Uri.parse(redirectUri).buildUpon().appendQueryParameter(EXTRA_CODE, code).build());
            result.putExtra(EXTRA_CODE, code);
            result.putExtra(EXTRA_STATUS, STATUS_SUCCESS);
            setResult(RESULT_OK, result);
        }
        // The broadcast carries no data URI: a receiver's action-only filter matches no intent with data.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(result).setData(null));
        finish();
    }
}
