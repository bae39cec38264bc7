// Stand-in for the network framework's WLACManager: reports the wireless link acceleration
// status, read from the system property "hms.wlac.status" (-1, not available, when unset).
package com.huawei.hms.framework.wlac;

public class WLACManager {
    public static final int STATUS_UNAVAILABLE = -1;
    private static final WLACManager INSTANCE = new WLACManager();

    private WLACManager() {
    }

    public static WLACManager getInstance() {
        return INSTANCE;
    }

    public int getWlacStatus() {
        try {
            return Integer.parseInt(System.getProperty("hms.wlac.status", String.valueOf(STATUS_UNAVAILABLE)).trim());
        } catch (NumberFormatException e) {
            return STATUS_UNAVAILABLE;
        }
    }
}
