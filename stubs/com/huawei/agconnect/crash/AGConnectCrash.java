// Stand-in for the crash reporting SDK: keeps the collection switch and the custom log lines that
// would go with a crash report (the last 100, also written to android.util.Log). While collection is
// on, an uncaught exception is logged with those lines before the previous handler runs.
package com.huawei.agconnect.crash;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class AGConnectCrash {
    private static final String TAG = "AGConnectCrash";
    private static final int MAX_LOG_LINES = 100;
    private static final AGConnectCrash INSTANCE = new AGConnectCrash();

    private final Deque<String> logLines = new ArrayDeque<>();
    private volatile boolean collectionEnabled = true;
    private boolean handlerInstalled;

    private AGConnectCrash() {
    }

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    public synchronized void enableCrashCollection(boolean enable) {
        collectionEnabled = enable;
        if (enable && !handlerInstalled) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                if (collectionEnabled) {
                    Log.e(TAG, "crash in " + thread.getName() + ", recent log: " + getLogLines(), throwable);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
            handlerInstalled = true;
        }
    }

    public void log(int level, String message) {
        Log.println(level, TAG, String.valueOf(message));
        synchronized (logLines) {
            logLines.addLast(level + " " + message);
            while (logLines.size() > MAX_LOG_LINES) {
                logLines.removeFirst();
            }
        }
    }

    public List<String> getLogLines() {
        synchronized (logLines) {
            return new ArrayList<>(logLines);
        }
    }
}
