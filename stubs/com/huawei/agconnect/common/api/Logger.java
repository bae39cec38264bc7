// Stand-in for the cloud SDK core's Logger: tagged log lines written to android.util.Log.
package com.huawei.agconnect.common.api;

import android.util.Log;

public final class Logger {
    private static final String PREFIX = "AGC_";

    private Logger() {
    }

    private static String text(Object message) {
        return String.valueOf(message);
    }

    public static void d(String tag, Object message) {
        Log.d(PREFIX + tag, text(message));
    }

    public static void i(String tag, Object message) {
        Log.i(PREFIX + tag, text(message));
    }

    public static void w(String tag, Object message) {
        Log.w(PREFIX + tag, text(message));
    }

    public static void e(String tag, Object message) {
        Log.e(PREFIX + tag, text(message));
    }
}
