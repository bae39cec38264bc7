/*
 * Decides whether an interruption is needed by asking RootChecker whether the device is rooted,
 * using the context supplied at construction.
 */
package com.huawei.appmarket.support.emui.permission;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.Interrupter;
import unnamed.RootChecker;

public class PermissionInterrupter implements Interrupter {

    public Context context;

    public PermissionInterrupter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public boolean needInterruption() {
        // The answer comes straight from RootChecker on every call; nothing is cached here.
        return RootChecker.isRooted(context);
    }

    @Override
    public void doInterruption() {
    }

    @Override
    public void setListener(InterruptionListener listener) {
    }
}
