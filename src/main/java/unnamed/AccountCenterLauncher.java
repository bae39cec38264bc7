package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hwidauth.ui.WebViewActivity;

/**
 * Opens the account centre page of the account sign-in client for the signed-in user. When the
 * user signs out there, the page sends ACTION_LOGOUT_RESULT (extra "status", 0 for success) and the
 * callback gets a LoginOutResult.
 */
public final class AccountCenterLauncher {

    public static final String ACTION_LOGOUT_RESULT = "com.huawei.hwidauth.action.LOGOUT_RESULT";

    public static final String EXTRA_STATUS = "status";

    private static final String TAG = "AccountCenterLauncher";

    private static BroadcastReceiver waiting;

    private AccountCenterLauncher() {
    }

    /**
     * Nothing is opened without an activity, an access token or an app id.
     */
    public static synchronized void launch(Activity activity, String accessToken, String appId, String sn,
            String imei, int grsFlag, final ResultCallback<LoginOutResult> callback) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(accessToken)
                || TextUtils.isEmpty(appId)) {
            HwLogger.error(TAG, "account center params invalid", true);
            return;
        }
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        if (waiting != null) {
            manager.unregisterReceiver(waiting);
            waiting = null;
        }
        if (callback != null) {
            waiting = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    synchronized (AccountCenterLauncher.class) {
                        manager.unregisterReceiver(this);
                        if (waiting == this) {
                            waiting = null;
                        }
                    }
                    callback.notifyResult(new LoginOutResult(intent.getIntExtra(EXTRA_STATUS, -1) == 0));
                }
            };
            manager.registerReceiver(waiting, new IntentFilter(ACTION_LOGOUT_RESULT));
        }
        String transId = SignInReporter.generateTransId();
        SignInReporter.report(activity, 907115002, 0, "open account center", transId, "openAccountCenter",
                "api_entry");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("key_oper", "from_open_center");
        intent.putExtra("key_access_token", accessToken);
        intent.putExtra("key_app_id", appId);
        intent.putExtra("key_sn", sn);
        intent.putExtra("key_imei", imei);
        intent.putExtra("key_grs_flag", grsFlag);
        intent.putExtra("key_transId", transId);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            HwLogger.error(TAG, "start account center failed", true);
        }
    }
}
