/*
 * Stateless shared dismiss listener for the net change dialog. It logs and clears
 * VideoNetChangeDialog's static showing flag, so showDialog can open a dialog again after any
 * dismissal.
 */
package com.huawei.appgallery.videokit.impl.view;

import android.content.DialogInterface;

import unnamed.VideoLogger;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public static final DismissListener INSTANCE = new DismissListener();

    DismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        VideoLogger.INSTANCE.d("VideoNetChangeDialog", "dialog dismiss");
        VideoNetChangeDialog.Companion.setDialogShowing(false);
    }
}
