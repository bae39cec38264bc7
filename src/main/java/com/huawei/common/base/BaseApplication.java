/*
 * Application base that keeps the running application, its context, the environment and the log
 * flag in static fields for app-wide access. MultiDex is installed in attachBaseContext, and
 * onCreate then stores the application context and instance. setLogEnable builds and initialises
 * the HwLogger2 configuration from that context and the stored environment, so setEnv and onCreate
 * must have run before logging is enabled.
 */
package com.huawei.common.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import unnamed.AppEnv;
import unnamed.AppLogger2;
import unnamed.HwLogConfig;
import unnamed.HwLogger2;

public class BaseApplication extends Application {
    public static Application applicationInstance;

    public static AppEnv env;

    public static boolean isLogEnable;

    public static Context context;

    public static Application getApplicationInstance() {
        return applicationInstance;
    }
    public static Context getContext() {
        return context;
    }

    public static AppEnv getEnv() {
        return env;
    }

    public static boolean isLogEnable() {
        return isLogEnable;
    }

    /**
     * Null is ignored, so the last non-null value stays stored; setContext follows the same rule.
     */
    public static void setApplicationInstance(Application application) {
        if (application != null) {
            applicationInstance = application;
        }
    }

    public static void setContext(Context mcontext) {
        if (mcontext != null) {
            context = mcontext;
        }
    }

    public static void setEnv(AppEnv env) {
        BaseApplication.env = env;
    }

    /**
     * Without a log tag for the current context nothing changes, not even the stored flag.
     * Disabling only records false and leaves the logger configuration as it was.
     */
    public static void setLogEnable(boolean isLogEnable) {
        String tag = AppLogger2.getTag(getContext());
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (isLogEnable) {
            HwLogConfig.Builder builder = HwLogConfig.Builder.create();
            builder.setTagPrefix(HwLogger2.TAG_PREFIX);
            builder.setTag(tag);
            builder.setLogPath(AppLogger2.getLogPath());
            // Outside the product environment the logger gets an extra setting
            if (!getEnv().equals(AppEnv.PRODUCT)) {
                builder.setTagSuffix(HwLogger2.TAG_SUFFIX);
            }
            HwLogger2.init(getContext(), builder.build());
        }
        BaseApplication.isLogEnable = isLogEnable;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills the statics that getContext and setLogEnable read.
        setContext(getApplicationContext());
        setApplicationInstance(this);
    }

    public static Application getInstance() {
        return null;
    }
}
