package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.common.base.BaseApplication;
import com.huawei.hwidauth.ui.WebViewActivity;

/**
 * Connects a sign-in client's callback to the sign-in page: check(callback) waits for the page's
 * one result broadcast and hands it to the callback as a KeyedValue (the authorization code, and
 * the status: 0 for success). A later check replaces a callback still waiting.
 */
public final class ParamValidator {

    private static final String TAG = "ParamValidator";

    private static BroadcastReceiver waiting;

    private ParamValidator() {
    }

    public static synchronized void check(final ResultCallback<KeyedValue> callback) {
        Context context = BaseApplication.getContext();
        if (callback == null || context == null) {
            HwLogger.error(TAG, "no callback or no context, sign-in result not awaited", true);
            return;
        }
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        if (waiting != null) {
            manager.unregisterReceiver(waiting);
        }
        waiting = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                synchronized (ParamValidator.class) {
                    manager.unregisterReceiver(this);
                    if (waiting == this) {
                        waiting = null;
                    }
                }
                int status = intent.getIntExtra(WebViewActivity.EXTRA_STATUS, -1);
                String code = intent.getStringExtra(WebViewActivity.EXTRA_CODE);
                HwLogger.info(TAG, "sign-in result status " + status, true);
                callback.notifyResult(new KeyedValue(code, new ConfigHolder(status, status == 0 ? "success" : "failed")));
            }
        };
        manager.registerReceiver(waiting, new IntentFilter(WebViewActivity.ACTION_SIGN_IN_RESULT));
    }
}
