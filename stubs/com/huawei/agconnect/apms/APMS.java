// Stand-in for the performance monitoring SDK: a collection switch and named custom
// traces; finished traces are logged and kept (the last 100, nothing is uploaded) while collection is on.
package com.huawei.agconnect.apms;

import com.huawei.agconnect.apms.custom.CustomTrace;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class APMS {
    private static final APMS INSTANCE = new APMS();

    private static final int MAX_TRACES = 100;

    private final Deque<CustomTrace> finishedTraces = new ArrayDeque<>();
    private volatile boolean collectionEnabled = true;

    private APMS() {
    }

    public static APMS getInstance() {
        return INSTANCE;
    }

    public void enableCollection(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isCollectionEnabled() {
        return collectionEnabled;
    }

    public CustomTrace createCustomTrace(String name) {
        return new CustomTrace(name, this);
    }

    /**
     * Keeps a trace that finished while collection was on.
     */
    public synchronized void record(CustomTrace trace) {
        finishedTraces.addLast(trace);
        while (finishedTraces.size() > MAX_TRACES) {
            finishedTraces.removeFirst();
        }
    }

    public synchronized List<CustomTrace> getFinishedTraces() {
        return new ArrayList<>(finishedTraces);
    }
}
