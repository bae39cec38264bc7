/*
 * Wraps LocalBroadcastManager so receivers can be registered and unregistered through the
 * application context, with null arguments ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.common.base.BaseApplication;

/**
 * 应用内的BroadcastReceiver管理类
 */
public class LocalReceiverUtils {

    /**
     * 注册广播
     */
    public static void registerReceiver(BroadcastReceiver localReceiver,
                                        IntentFilter intentFilter) {
        // Both arguments must be non-null; otherwise the call does nothing and raises no error.
        if (localReceiver != null && intentFilter != null) {
            // The manager comes from the application context, so the same instance is used
            // whatever component registers.
            LocalBroadcastManager.getInstance(BaseApplication.getContext())
                    .registerReceiver(localReceiver, intentFilter);
        }
    }

    /**
     * 注销广播
     */
    public static void unregisterReceiver(BroadcastReceiver localReceiver) {
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getContext())
                    .unregisterReceiver(localReceiver);
        }
    }

    /**
     * Passes straight through to the methods above under different names.
     */
    public static void registerReceiver2(BroadcastReceiver r, IntentFilter f) { registerReceiver(r, f); }
    public static void unregisterReceiver3(BroadcastReceiver r) { unregisterReceiver(r); }

}
