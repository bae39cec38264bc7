package com.huawei.agconnect.appmessaging.internal.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.huawei.agconnect.appmessaging.internal.util.TimeUtil;
import com.huawei.agconnect.common.api.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * When each message was shown on this device, kept for RETENTION_MS. The selector reads it to keep
 * to a message's frequency, and the fetch sends it to the server.
 */
public final class DisplayRecordStore {
    public static final long RETENTION_MS = 30L * 24 * 60 * 60 * 1000;

    private static final String TAG = "DisplayRecordStore";
    private static final String KEY = "display_records";
    private static final DisplayRecordStore INSTANCE = new DisplayRecordStore();

    private final Gson gson = new Gson();

    private Map<Long, List<Long>> records;

    private DisplayRecordStore() {
    }

    public static DisplayRecordStore getInstance() {
        return INSTANCE;
    }

    public synchronized void recordDisplay(long messageId, long time) {
        List<Long> times = records().get(messageId);
        if (times == null) {
            times = new ArrayList<>();
            records.put(messageId, times);
        }
        times.add(time);
        persist();
    }

    /**
     * @return the display times of the message, oldest first; empty when never shown
     */
    public synchronized List<Long> getDisplayTimes(long messageId) {
        List<Long> times = records().get(messageId);
        return times == null ? Collections.<Long>emptyList() : new ArrayList<>(times);
    }

    public synchronized List<DisplayRecord> getDisplayRecords() {
        List<DisplayRecord> list = new ArrayList<>();
        for (Map.Entry<Long, List<Long>> entry : records().entrySet()) {
            list.add(new DisplayRecord(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * Forgets the records of messages the server deleted.
     */
    public synchronized void delete(List<Long> messageIds) {
        if (messageIds == null || messageIds.isEmpty()) {
            return;
        }
        for (Long id : messageIds) {
            records().remove(id);
        }
        persist();
    }

    /**
     * Drops display times older than RETENTION_MS and messages left without any.
     */
    public synchronized void cleanUp() {
        long oldest = TimeUtil.currentTime() - RETENTION_MS;
        boolean changed = false;
        Iterator<Map.Entry<Long, List<Long>>> iterator = records().entrySet().iterator();
        while (iterator.hasNext()) {
            List<Long> times = iterator.next().getValue();
            changed |= times.removeIf(time -> time == null || time < oldest);
            if (times.isEmpty()) {
                iterator.remove();
                changed = true;
            }
        }
        if (changed) {
            persist();
        }
    }

    private Map<Long, List<Long>> records() {
        if (records == null) {
            records = new LinkedHashMap<>();
            SharedPreferences preferences = StorageContext.preferences();
            String json = preferences == null ? null : preferences.getString(KEY, null);
            if (json != null) {
                try {
                    Map<Long, List<Long>> stored = gson.fromJson(json,
                        new TypeToken<LinkedHashMap<Long, List<Long>>>() { }.getType());
                    if (stored != null) {
                        for (Map.Entry<Long, List<Long>> entry : stored.entrySet()) {
                            records.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                        }
                    }
                } catch (JsonParseException e) {
                    Logger.w(TAG, "display records unreadable, dropped");
                }
            }
        }
        return records;
    }

    private void persist() {
        SharedPreferences preferences = StorageContext.preferences();
        if (preferences != null) {
            preferences.edit().putString(KEY, gson.toJson(records)).apply();
        }
    }

    /**
     * How often and when one message was shown; sent with the fetch.
     */
    public static class DisplayRecord {
        private final long messageId;

        private final int count;

        private final long lastTime;

        DisplayRecord(long messageId, List<Long> times) {
            this.messageId = messageId;
            this.count = times.size();
            this.lastTime = times.isEmpty() ? 0 : times.get(times.size() - 1);
        }
    }
}
