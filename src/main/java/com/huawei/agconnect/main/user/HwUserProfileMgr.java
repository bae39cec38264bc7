/*
 * Lazily creates one process-wide profile manager and reads and writes two yes/no settings through
 * the base manager's shared-preference helpers. Each setting is stored as the string "true" or
 * "false" and read back by comparing with "true". Callers should go through getInstance so that
 * every caller shares the one instance, which holds the application context.
 */
package com.huawei.agconnect.main.user;

import android.content.Context;

import com.huawei.common.base.HwBaseManager;

import unnamed.AppLogger;

public class HwUserProfileMgr extends HwBaseManager {
    public static final String TAG = "HWUserProfileMgr";
    public static HwUserProfileMgr hwUserProfileMgr;
    /**
     * Guards both the null check and the creation of the singleton, so concurrent first calls
     * build only one instance.
     */
    public static final Object LOCK_OBJECT = new Object();

    public HwUserProfileMgr(Context context) {
        super(context);
    }

    public static HwUserProfileMgr getInstance(Context context) {
        synchronized (LOCK_OBJECT) {
            if (hwUserProfileMgr == null) {
                // The application context is kept rather than the caller's context, so a
                // short-lived activity passed in is not held by the static instance.
                hwUserProfileMgr = new HwUserProfileMgr(context.getApplicationContext());
            }
            return hwUserProfileMgr;
        }
    }

    @Override
    public String getModuleId() {
        return "200005";
    }

    public boolean getAgreeFlagInSharePreference() {
        // A missing or unexpected stored value compares unequal to "true", so the flag reads as
        // false until it has been written.
        boolean res = "true".equals(getSharedPreference("KEY_GUIDE_AGREE_PROTOCOL_AND_CLAUSE_FLAG"));
        AppLogger.log(TAG, "getAgreeFlagInSharePreference enter res:" + res);
        return res;
    }

    public boolean getRootReminderIsChecked() {
        AppLogger.log(TAG, "setRootReminderIsChecked enter");
        if ("true".equals(getSharedPreference("key_root_reminder_checkbox_is_checked"))) {
            return true;
        }
        return false;
    }

    public void setRootReminderIsChecked(boolean isChecked) {
        AppLogger.log(TAG, "setRootReminderIsChecked enter" + isChecked);
        // String.valueOf gives "true" or "false", which matches the exact string comparison in the
        // getter.
        setSharedPreference("key_root_reminder_checkbox_is_checked", String.valueOf(isChecked));
    }

    public void writeAgreeFlagToSharePreference(boolean isAgree) {
        AppLogger.log(TAG, "writeAgreeFlagToSharePreference enter");
        setSharedPreference("KEY_GUIDE_AGREE_PROTOCOL_AND_CLAUSE_FLAG", String.valueOf(isAgree));
    }
}
