/*
 * Wraps a non-cancelable loading dialog that shows a loading prompt. Its show and dismiss calls
 * first check whether the dialog is already showing, so repeated calls do nothing.
 */
package com.huawei.appgallery.agwebview.shortcut.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.appmarket.framework.widget.LoadingDialog;

import unnamed.StringIds;

public class WapShortcutLoadingDialog {

    public LoadingDialog loadingDialog;

    public WapShortcutLoadingDialog(Context context) {
        // A null context leaves loadingDialog null, which turns both showLoading and
        // dismissLoading into no-ops.
        if (context == null) {
            return;
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(context.getString(StringIds.str_loading_prompt));
        loadingDialog.setCancelable(false);
    }

    public void dismissLoading() {
        AlertDialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        AlertDialog dialog = loadingDialog;
        if (dialog != null && !dialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
