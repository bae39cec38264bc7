package com.huawei.agconnect.appmessaging.internal.util;

/**
 * The clock in-app messaging uses for display records, cache ages and force-fetch windows.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * @return milliseconds since the epoch
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
