// Stand-in for the FAQ base SDK's FaqSdk: the process-wide SDK instance (parameters kept in memory).
package com.huawei.phoneservice.faq.base.util;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.phoneservice.faq.base.entity.Builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FaqSdk {
    public static final int ERROR_PARAM_MISSING = 101;
    private static final Impl INSTANCE = new Impl();

    private FaqSdk() {
    }

    public static ISdk getISdk() {
        return INSTANCE;
    }

    public static ISdk getSdk() {
        return INSTANCE;
    }

    private static final class Impl implements ISdk {
        private final Map<String, String> values = new ConcurrentHashMap<>();
        private final List<SdkUpdateListener> updateListeners = new CopyOnWriteArrayList<>();
        private volatile SdkListener listener;
        private volatile boolean initialized;

        @Override
        public void init(Application application, Builder builder, SdkListener listener) {
            this.listener = listener;
            if (builder != null) {
                for (Map.Entry<String, String> entry : builder.getMap().entrySet()) {
                    if (entry.getValue() != null) {
                        values.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            initialized = !TextUtils.isEmpty(values.get("channel"));
            if (listener != null) {
                if (initialized) {
                    listener.onSdkInit(0, 0, "init success");
                } else {
                    listener.onSdkInit(1, ERROR_PARAM_MISSING, "channel is missing");
                }
            }
        }

        @Override
        public boolean isInit() {
            return initialized;
        }

        @Override
        public ISdk saveSdk(String key, String value) {
            if (key == null) {
                return this;
            }
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            for (SdkUpdateListener updateListener : new ArrayList<>(updateListeners)) {
                updateListener.onSdkUpdate(key, null, value);
            }
            return this;
        }

        @Override
        public String getSdk(String key) {
            return key == null ? null : values.get(key);
        }

        @Override
        public boolean haveSdkErr(String key) {
            SdkListener current = listener;
            return current != null && current.haveSdkErr(key);
        }

        @Override
        public void onSdkErr(String key, String value) {
            SdkListener current = listener;
            if (current != null) {
                current.onSdkErr(key, value);
            }
        }

        @Override
        public void registerUpdateListener(SdkUpdateListener updateListener) {
            if (updateListener != null && !updateListeners.contains(updateListener)) {
                updateListeners.add(updateListener);
            }
        }

        @Override
        public void unregisterUpdateListener(SdkUpdateListener updateListener) {
            updateListeners.remove(updateListener);
        }
    }
}
