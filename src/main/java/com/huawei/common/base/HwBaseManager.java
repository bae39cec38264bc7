package com.huawei.common.base;

import android.content.Context;

import unnamed.EncryptOption;
import unnamed.SharedPreferenceManager;

/**
 * Base of the per-module stores: each module keeps its values in the preferences file named by
 * its module id, as plain (unencrypted) entries.
 */
public abstract class HwBaseManager {

    private final Context context;

    public HwBaseManager(Context context) {
        this.context = context;
    }

    /**
     * The module id, which is also the name of the module's preferences file.
     */
    public abstract String getModuleId();

    /**
     * The stored value, or "" when there is none.
     */
    public String getSharedPreference(String key) {
        String value = SharedPreferenceManager.getSharedPreference(context, getModuleId(), key);
        return value == null ? "" : value;
    }

    /**
     * 0 when stored, 201000 when not.
     */
    public int setSharedPreference(String key, String value) {
        return SharedPreferenceManager.saveSharedPreference(context, getModuleId(), key, value, new EncryptOption(0));
    }
}
