// Stand-in for the cloud SDK core's AccessNetworkManager: the switch the app turns on once the
// user has agreed to the privacy terms. Until it is on, the stand-in SDKs that call the servers
// (cloud functions through Backend, remote config fetches) refuse to. The switch is kept in the
// app's preferences, so it stays on in later runs.
package com.huawei.agconnect.common.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.agconnect.AGConnectInstance;

public final class AccessNetworkManager {
    private static final String PREFS = "agc_access_network";
    private static final String KEY_ALLOWED = "allowed";
    private static final AccessNetworkManager INSTANCE = new AccessNetworkManager();

    private volatile Boolean allowed;

    private AccessNetworkManager() {
    }

    public static AccessNetworkManager getInstance() {
        return INSTANCE;
    }

    public void setAccessNetwork(boolean allowed) {
        this.allowed = allowed;
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putBoolean(KEY_ALLOWED, allowed).apply();
        }
    }

    public boolean canAccessNetwork() {
        Boolean current = allowed;
        if (current == null) {
            SharedPreferences preferences = preferences();
            current = preferences != null && preferences.getBoolean(KEY_ALLOWED, false);
            allowed = current;
        }
        return current;
    }

    private static SharedPreferences preferences() {
        AGConnectInstance instance = AGConnectInstance.getInstance();
        Context context = instance == null ? null : instance.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
