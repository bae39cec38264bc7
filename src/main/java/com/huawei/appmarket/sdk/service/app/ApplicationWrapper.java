/*
 * Holds a process-wide Context in a lazily created singleton. init keeps the first Context it
 * receives and ignores later calls, getInstance returns null until init has run, and both go
 * through LOCK.
 */
package com.huawei.appmarket.sdk.service.app;

import android.content.Context;

public class ApplicationWrapper {

    public static final Object LOCK = new Object();

    public static ApplicationWrapper instance;

    public final Context context;

    public ApplicationWrapper(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ApplicationWrapper(context);
            }
        }
    }

    public static ApplicationWrapper getInstance() {
        ApplicationWrapper applicationWrapper;
        synchronized (LOCK) {
            applicationWrapper = instance;
        }
        return applicationWrapper;
    }

    public Context getContext() {
        return this.context;
    }
}
