// Stand-in for the analytics SDK's HiAnalyticsInstance: keeps the collection switch, the user
// profile and the events reported while collection is on (the last 500, nothing is uploaded);
// events are logged when HiAnalyticsTools.enableLog() was called.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";
    private static final int MAX_EVENTS = 500;

    private final Deque<Event> events = new ArrayDeque<>();
    private final Map<String, String> userProfile = new HashMap<>();
    private volatile boolean enabled = true;

    HiAnalyticsInstance() {
    }

    public void setAnalyticsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAnalyticsEnabled() {
        return enabled;
    }

    public synchronized void setUserProfile(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            userProfile.remove(name);
        } else {
            userProfile.put(name, value);
        }
    }

    public synchronized Map<String, String> getUserProfiles() {
        return new HashMap<>(userProfile);
    }

    public void onEvent(String eventId, Bundle params) {
        if (!enabled || eventId == null || eventId.isEmpty()) {
            return;
        }
        Event event = new Event(eventId, params == null ? new Bundle() : new Bundle(params), System.currentTimeMillis());
        synchronized (this) {
            events.addLast(event);
            while (events.size() > MAX_EVENTS) {
                events.removeFirst();
            }
        }
        if (HiAnalyticsTools.isLogEnabled()) {
            Log.i(TAG, "event " + eventId + " " + event.params);
        }
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    /**
     * One reported event.
     */
    public static final class Event {
        public final String id;
        public final Bundle params;
        public final long time;

        Event(String id, Bundle params, long time) {
            this.id = id;
            this.params = params;
            this.time = time;
        }
    }
}
