package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Mobile country and network codes of the SIM operator; empty without a SIM.
 */
public final class SimInfoProvider {

    private SimInfoProvider() {
    }

    public static String getMcc() {
        String operator = getSimOperator();
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public static String getMnc() {
        String operator = getSimOperator();
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    private static String getSimOperator() {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        if (wrapper == null || wrapper.getContext() == null) {
            return "";
        }
        TelephonyManager manager =
            (TelephonyManager) wrapper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }
        String operator = manager.getSimOperator();
        return operator == null ? "" : operator;
    }
}
