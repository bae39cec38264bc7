package com.huawei.appgallery.shortcutmanager.impl;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import unnamed.ShortcutProvider;
import unnamed.StringUtils;

/**
 * Receives the broadcast sent once a requested shortcut is installed and notifies the registered listener.
 */
public class RequestResultReceiver extends BroadcastReceiver {

    /**
     * Shared by every receiver instance and keyed by shortcut id. A second request with the same
     * id replaces the earlier listener.
     */
    public static final Map<String, ShortcutProvider.ShortcutCreateListener> callbacks = new HashMap<>();

    @NonNull
    public static PendingIntent createInstalledPendingIntent(@NonNull Context context, @NonNull String shortcutId, @NonNull ShortcutProvider.ShortcutCreateListener callback) {
        if (context == null || TextUtils.isEmpty(shortcutId)) {
            throw new IllegalArgumentException("context must not be null, and shortcutId must not be null or empty.");
        }
        Intent intent = new Intent("RequestResultReceiver.ACTION_INSTALLED_SHORTCUT");
        intent.setComponent(new ComponentName(context, RequestResultReceiver.class));
        intent.putExtra("shortcut_id", shortcutId);
        intent.setData(Uri.fromParts("shortcut", shortcutId, null));
        callbacks.put(shortcutId, callback);
        // The data URI carries the shortcut id, so each id gets its own PendingIntent. A repeated
        // request with the same id matches the earlier one and FLAG_UPDATE_CURRENT refreshes it.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!"RequestResultReceiver.ACTION_INSTALLED_SHORTCUT".equals(action)) {
            return;
        }
        String shortcutId = StringUtils.getIntentExtra(intent, "shortcut_id");
        if (!TextUtils.isEmpty(shortcutId)) {
            // The listener is removed rather than read, so each one fires at most once. A null
            // callback stored earlier is simply dropped.
            ShortcutProvider.ShortcutCreateListener callback = callbacks.remove(shortcutId);
            if (callback != null) {
                callback.onShortcutCreated(null);
            }
        }
    }

}
