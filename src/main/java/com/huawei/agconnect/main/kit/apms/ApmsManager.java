/*
 * Wraps APMS in a process-wide singleton with three parts: a collection switch persisted under
 * apms_swtich, generic custom traces through start and end, and a single login trace kept in a
 * field between loginStart and loginEnd. loginEnd records one success or failure count, stops the
 * trace and clears the field, so each loginEnd pairs with the latest loginStart.
 */
package com.huawei.agconnect.main.kit.apms;

import com.huawei.agconnect.apms.APMS;
import com.huawei.agconnect.apms.custom.CustomTrace;
import com.huawei.agconnect.main.kit.analytics.HaConstants;

import unnamed.AppLogger;
import unnamed.SettingsStore;

/**
 * ApmsManager
 *
 */
public class ApmsManager {
    public static final String TAG = "ApmsManager";

    public static final String SP_KEY_APMS_SWITCH = "apms_swtich";

    public APMS apmsInstance;

    public CustomTrace loginTrace;

    private ApmsManager() {
        apmsInstance = APMS.getInstance();
    }

    public static ApmsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isApmsSwitchOn() {
        // Defaults to true when no value is stored.
        return SettingsStore.getBoolean(SP_KEY_APMS_SWITCH, true, "200006");
    }

    public void setApmsSwitch(boolean enabled) {
        //Apmsplus数据收集
        apmsInstance.enableCollection(enabled);
        SettingsStore.setBoolean(SP_KEY_APMS_SWITCH, enabled, "200006");
    }

    /**
     * Returns null only when no APMS instance is held; end accepts that null and does nothing.
     */
    public CustomTrace start(String traceName) {
        if (apmsInstance == null) {
            return null;
        }

        //Start customized trace.
        CustomTrace trace = apmsInstance.createCustomTrace(traceName);
        trace.start();
        return trace;
    }

    public void end(CustomTrace trace) {
        if (null != trace) {
            trace.stop();
        }
    }

    public void loginStart() {
        AppLogger.info(TAG, "apms loginTrace login start");
        // A second loginStart before loginEnd replaces the held trace; the earlier trace is not
        // stopped by this class.
        loginTrace = apmsInstance.createCustomTrace(HaConstants.APMS_TRACE_LOGIN);
        loginTrace.start();
    }

    public void loginEnd(boolean loginSuccess) {
        if (null == loginTrace) {
            AppLogger.warn(TAG, "login tracing did not start!");
            return;
        }

        AppLogger.info(TAG, "apms loginTrace login end");
        if (loginSuccess) {
            loginTrace.incrementMeasure(HaConstants.TRACE_LOGIN_INDEX_SUCCESS, 1L);
        } else {
            loginTrace.incrementMeasure(HaConstants.TRACE_LOGIN_INDEX_FAIL, 1L);
        }
        loginTrace.stop();
        // Clearing the field makes a repeated loginEnd only log a warning.
        loginTrace = null;
    }

    public static class InstanceHolder {
        public static final ApmsManager INSTANCE = new ApmsManager();
    }
}
