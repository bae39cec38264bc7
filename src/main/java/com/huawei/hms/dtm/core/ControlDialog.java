package com.huawei.hms.dtm.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The dialog a floating button opens: type 0 for the visual dialog, 1 for the preview dialog.
 */
public class ControlDialog extends DialogFragment {
    private static final String KEY_TYPE = "type";

    public DismissCallback dismissCallback;

    public static ControlDialog newInstance(int type) {
        ControlDialog dialog = new ControlDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    public int getType() {
        return getArguments() == null ? 0 : getArguments().getInt(KEY_TYPE);
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setTitle(getType() == 0 ? "Visual events" : "Preview")
            .setPositiveButton(android.R.string.ok, null)
            .create();
    }

    /**
     * Tells the callback that this dialog is no longer showing.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDialogDismissed(this, false);
        }
    }
}
