package com.huawei.agconnect.appmessaging.internal.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.agconnect.AGConnectInstance;

/**
 * The private preferences in-app messaging keeps its state in; null before AGConnectInstance is
 * initialized.
 */
final class StorageContext {
    static final String PREFERENCES = "agc_appmessaging";

    private StorageContext() {
    }

    static Context context() {
        AGConnectInstance instance = AGConnectInstance.getInstance();
        return instance == null ? null : instance.getContext();
    }

    static SharedPreferences preferences() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
