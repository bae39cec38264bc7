/*
 * Wraps another dialog button listener and forwards every button callback to it when it is
 * non-null. Confirm also opens the app's system details page, so the user can grant permissions
 * there.
 */
package com.huawei.agconnect.main.webview.filemanager;

import android.content.Context;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.ButtonActionListener;
import unnamed.SystemSettingsUtil;

public class DialogClickListener implements ButtonActionListener {
    public ButtonActionListener listener;

    public DialogClickListener(ButtonActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void performCancel() {
        if (listener != null) {
            listener.performCancel();
        }
    }

    @Override
    public void performConfirm() {
        if (listener != null) {
            listener.performConfirm();
        }
        // Runs even when no wrapped listener was given, using the application context rather than
        // a dialog or activity context.
        Context context = ApplicationWrapper.getInstance().getContext();
        SystemSettingsUtil.openAppDetails(context, context.getPackageName());
    }

    @Override
    public void performNeutral() {
        if (listener != null) {
            listener.performNeutral();
        }
    }
}
