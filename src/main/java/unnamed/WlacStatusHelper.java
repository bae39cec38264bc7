/*
 * Reports the WLAC status from WLACManager as a string, but only when sdkInited is true and the
 * app process is in the foreground; otherwise it returns "-2".
 */
package unnamed;

import android.content.Context;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.framework.wlac.WLACManager;

import java.util.HashMap;

public class WlacStatusHelper {
    /**
     * Volatile, so a write from another thread is seen here; it starts false, which blocks every
     * status query.
     */
    public static volatile boolean sdkInited = false;

    public static boolean isWlacAvailable() {
        if (!sdkInited) {
            LogUtil.e("WlacUtil", "sdk is not inited");
            return false;
        }
        if (!isAppForeground()) {
            LogUtil.e("WlacUtil", "application is not running foreground");
            return false;
        }
        return true;
    }

    public static boolean isAppForeground() {
        Context context = ApplicationWrapper.getInstance().getContext();
        return ActivityUtil.isAppInForegroundProcess(context);
    }

    /**
     * Every outcome is logged at error level, including a successful status read.
     */
    public static String getWlacStatus2() {
        String wlacStatus;
        if (isWlacAvailable()) {
            wlacStatus = String.valueOf(WLACManager.getInstance().getWlacStatus());
            LogUtil.e("WlacUtil", "get wlac status: " + wlacStatus);
            return wlacStatus;
        }
        wlacStatus = "-2";
        LogUtil.e("WlacUtil", "call abandoned: getWlacStatus");
        return wlacStatus;
    }

    static {
        new HashMap<>();
    }
}
