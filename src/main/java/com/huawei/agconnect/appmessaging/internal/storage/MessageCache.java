package com.huawei.agconnect.appmessaging.internal.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.agconnect.appmessaging.internal.server.AppMessagingResponse;
import com.huawei.agconnect.common.api.Logger;

/**
 * The last accepted fetch answer, in memory and in the preferences (as JSON with its fetch time),
 * so that messages are at hand at the next start before a fetch completes.
 */
public final class MessageCache {
    private static final String TAG = "MessageCache";
    private static final String KEY = "message_cache";
    private static final MessageCache INSTANCE = new MessageCache();

    private final Gson gson = new Gson();

    private AppMessagingResponse cached;

    private boolean loaded;

    private MessageCache() {
    }

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    public synchronized void save(AppMessagingResponse response) {
        cached = response;
        loaded = true;
        SharedPreferences preferences = StorageContext.preferences();
        if (preferences != null) {
            if (response == null) {
                preferences.edit().remove(KEY).apply();
            } else {
                preferences.edit().putString(KEY, gson.toJson(response)).apply();
            }
        }
    }

    /**
     * @return the cached answer, or null when nothing was fetched yet
     */
    public synchronized AppMessagingResponse load() {
        if (!loaded) {
            SharedPreferences preferences = StorageContext.preferences();
            String json = preferences == null ? null : preferences.getString(KEY, null);
            if (json != null) {
                try {
                    cached = gson.fromJson(json, AppMessagingResponse.class);
                } catch (JsonParseException e) {
                    Logger.w(TAG, "cached messages unreadable, dropped");
                    cached = null;
                }
            }
            loaded = preferences != null;
        }
        return cached;
    }
}
