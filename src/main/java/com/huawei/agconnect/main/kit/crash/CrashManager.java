/*
 * Stores the crash-collection switch under crash_switch and applies it to AGConnectCrash.
 * isCrashSwitchOn reads only the stored value, which is true when unset, so it reports the last
 * saved choice rather than asking the SDK.
 */
package com.huawei.agconnect.main.kit.crash;

import com.huawei.agconnect.crash.AGConnectCrash;

import unnamed.SettingsStore;

/**
 * CrashManager
 *
 */
public class CrashManager {

    public static final String SP_KEY_CRASH_SWITCH = "crash_switch";

    public static boolean isCrashSwitchOn() {
        return SettingsStore.getBoolean(SP_KEY_CRASH_SWITCH, true, "200006");
    }

    public static void setCrashSwitch(boolean enable) {
        //set whether enable crash collection
        AGConnectCrash.getInstance().enableCrashCollection(enable);
        SettingsStore.setBoolean(SP_KEY_CRASH_SWITCH, enable, "200006");
    }
}
