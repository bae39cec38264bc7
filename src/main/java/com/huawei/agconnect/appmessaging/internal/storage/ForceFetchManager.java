package com.huawei.agconnect.appmessaging.internal.storage;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.huawei.agconnect.appmessaging.internal.TestDevice;
import com.huawei.agconnect.common.api.Logger;

/**
 * The force-fetch state (a TestDevice), kept in the preferences as its parcel so that a request
 * made through setForceFetch survives a restart and the daily count holds across starts.
 */
public final class ForceFetchManager {
    private static final String TAG = "ForceFetchManager";
    private static final String KEY = "force_fetch";
    private static final ForceFetchManager INSTANCE = new ForceFetchManager();

    private TestDevice device;

    private ForceFetchManager() {
    }

    public static ForceFetchManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isForceFetchAllowed() {
        boolean allowed = device().isForceFetchAllowed();
        persist();
        return allowed;
    }

    public synchronized boolean requestForceFetch() {
        boolean requested = device().requestForceFetch();
        persist();
        return requested;
    }

    public synchronized boolean clearForceFetch() {
        boolean cleared = device().clearForceFetch();
        persist();
        return cleared;
    }

    private TestDevice device() {
        if (device == null) {
            SharedPreferences preferences = StorageContext.preferences();
            String text = preferences == null ? null : preferences.getString(KEY, null);
            if (text != null) {
                Parcel parcel = Parcel.obtain();
                try {
                    byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    device = TestDevice.CREATOR.createFromParcel(parcel);
                } catch (RuntimeException e) {
                    Logger.w(TAG, "force fetch state unreadable, reset");
                } finally {
                    parcel.recycle();
                }
            }
            if (device == null) {
                device = new TestDevice();
            }
        }
        return device;
    }

    private void persist() {
        SharedPreferences preferences = StorageContext.preferences();
        if (preferences == null) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            device.writeToParcel(parcel, 0);
            preferences.edit().putString(KEY, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
    }
}
