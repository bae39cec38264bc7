// Stand-in for the analytics SDK's HiAnalyticsTools: turns on logging of reported events.
package com.huawei.hms.analytics;

public final class HiAnalyticsTools {
    private static volatile boolean logEnabled;

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
        logEnabled = true;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
