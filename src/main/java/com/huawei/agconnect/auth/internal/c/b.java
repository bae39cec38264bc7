package com.huawei.agconnect.auth.internal.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.auth.internal.user.SecureTokenService;
import com.huawei.agconnect.common.api.Logger;

/**
 * The signed-in user, kept in memory and in the auth service's private preferences as the
 * user's parcel, so that it survives a restart until sign-out.
 */
public final class b {
    private static final String TAG = "UserStore";
    private static final String PREFERENCES = "com.huawei.agconnect.auth";
    private static final String KEY_USER = "current_user";

    private static AGConnectDefaultUser current;

    private static boolean loaded;

    private b() {
    }

    /**
     * Makes the user the current one and stores it.
     */
    public static synchronized void a(AGConnectDefaultUser user) {
        current = user;
        loaded = true;
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return;
        }
        if (user == null) {
            preferences.edit().remove(KEY_USER).apply();
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            user.writeToParcel(parcel, 0);
            String text = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            preferences.edit().putString(KEY_USER, text).apply();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * @return the current user, read from storage on first use; null when nobody is signed in
     */
    public static synchronized AGConnectDefaultUser b() {
        if (!loaded) {
            current = load();
            loaded = true;
        }
        return current;
    }

    /**
     * Stores the current user again after its token service renewed its tokens.
     */
    public static synchronized void c(SecureTokenService tokenService) {
        AGConnectDefaultUser user = b();
        if (user != null && user.l == tokenService) {
            a(user);
        }
    }

    /**
     * Forgets the current user (sign-out).
     */
    public static synchronized void d() {
        a((AGConnectDefaultUser) null);
    }

    private static AGConnectDefaultUser load() {
        SharedPreferences preferences = preferences();
        String text = preferences == null ? null : preferences.getString(KEY_USER, null);
        if (text == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return AGConnectDefaultUser.CREATOR.createFromParcel(parcel);
        } catch (RuntimeException e) {
            Logger.w(TAG, "stored user unreadable, signed out");
            return null;
        } finally {
            parcel.recycle();
        }
    }

    private static SharedPreferences preferences() {
        AGConnectInstance instance = AGConnectInstance.getInstance();
        Context context = instance == null ? null : instance.getContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
