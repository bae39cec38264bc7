// Stand-in for the performance monitoring SDK's CustomTrace: times a named span and counts named measures;
// stop() logs the duration and measures when collection is on.
package com.huawei.agconnect.apms.custom;

import android.os.SystemClock;
import android.util.Log;

import com.huawei.agconnect.apms.APMS;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomTrace {
    private static final String TAG = "APMS";

    private final String name;
    private final APMS apms;
    private final Map<String, Long> measures = new LinkedHashMap<>();
    private long startTime = -1L;
    private long stopTime = -1L;

    public CustomTrace(String name, APMS apms) {
        this.name = name;
        this.apms = apms;
    }

    public synchronized void start() {
        if (startTime >= 0) {
            Log.w(TAG, "trace " + name + " already started");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startTime < 0 || stopTime >= 0) {
            Log.w(TAG, "trace " + name + " not running");
            return;
        }
        stopTime = SystemClock.elapsedRealtime();
        if (apms.isCollectionEnabled()) {
            Log.i(TAG, "trace " + name + " took " + (stopTime - startTime) + " ms, measures " + measures);
        }
    }

    public synchronized void incrementMeasure(String measureName, long value) {
        Long old = measures.get(measureName);
        measures.put(measureName, (old == null ? 0L : old) + value);
    }
}
