/*
 * Shows an invisible, untitled activity that obtains storage permission for a file download and
 * then hands off through a local broadcast. If the permissions are already held, the broadcast is
 * sent at once. Otherwise a StoragePermissionObserver is registered and the system request is
 * made, and its result either sends the broadcast or just finishes. The broadcast's action matches
 * the filter set up by FileDownloadManager.registerReceiver, which starts the download.
 */
package com.huawei.agconnect.main.webview.filemanager.filedownloader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.agconnect.main.webview.filemanager.DialogClickListener;
import com.huawei.agconnect.main.webview.filemanager.PermissionTipsUtils;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.BaseAlertDialogEx;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.hms.ui.SafeIntent;

import unnamed.BasePermissionObserver;
import unnamed.ButtonActionListener;
import unnamed.PermissionObserverManager;
import unnamed.PermissionUtils;

/**
 * activity for the permission request of external storage
 */
public class FileDownloadPermissionActivity extends AbstractBaseActivity {
    public static final String TAG = "FileDownloadPermissionActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // A restored instance finishes at once instead of issuing a second permission request.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // A fully transparent view on a transparent window keeps the activity from showing
        // anything while the system dialog is up.
        View view = new View(this);
        view.setAlpha(0.0f);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        requestPermission();
    }

    public boolean isShowToast() {
        return false;
    }

    private void requestPermission() {
        // 16 is passed to PermissionUtils and used as the request code; getPermissionRequestCode
        // returns the same value, so they must change together.
        String[] permissions = PermissionUtils.getRequestPermissions(16);
        if (PermissionUtils.needRequestPermissions(permissions, this, false, 16)) {
            // The observer is added under TAG before requesting so the result can be routed to it.
            PermissionObserverManager.getInstance().addObserver(FileDownloadPermissionActivity.TAG, new StoragePermissionObserver(this));
            ActivityCompat.requestPermissions(this, permissions, 16);
        } else {
            sendFileDownloadBroadcast();
        }
    }

    public class StoragePermissionObserver extends BasePermissionObserver {
        private StoragePermissionObserver(Activity activity) {
            super(activity);
        }

        @Override
        public void onRequestPermissionsResult(@Nullable Activity activity, int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Removed first so the observer handles only one result.
            PermissionObserverManager.getInstance().removeObserver(FileDownloadPermissionActivity.TAG);

            // An empty grantResults array leaves this false, which cancels the download.
            boolean isGrantPermission = grantResults.length > 0;
            // Any single denial fails the whole request; e.g. [GRANTED, DENIED] cancels.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isGrantPermission = false;
                    break;
                }
            }
            if (isGrantPermission) {
                sendFileDownloadBroadcast();
            } else {
                cancelDownload();
            }
        }

        @Override
        public int getPermissionRequestCode() {
            return 16;
        }

        /**
         * Both confirm and cancel in this dialog only finish the activity without sending the
         * broadcast; the neutral action does nothing.
         */
        @Override
        public void showGuideDialog(Activity activity, @NonNull String[] permission,
            @Nullable ButtonActionListener buttonActionListener) {
            BaseAlertDialogEx dialog = BaseAlertDialogEx.a(PermissionTipsUtils.getPermissionTipsContent(
                permission), getString(R.string.IDS_permission_reason_storage));
            dialog.c(activity);
            dialog.setCancelable(false);

            String action = activity.getResources().getString(R.string.action_settings);
            dialog.a(DialogInterface.BUTTON_POSITIVE, action);

            dialog.a(new DialogClickListener(new ButtonActionListener() {
                @Override
                public void performConfirm() {
                    cancelDownload();
                }

                @Override
                public void performCancel() {
                    cancelDownload();
                }

                @Override
                public void performNeutral() {

                }
            }));
        }

        @Override
        public void unregisterObserver() {
            PermissionObserverManager.getInstance().removeObserver(FileDownloadPermissionActivity.TAG);
        }
    }

    private void sendFileDownloadBroadcast() {
        SafeIntent intent = new SafeIntent(new Intent("com.huawei.agconnect.main.webview.filemanager.filechooser.download.localbroadcast"));
        // LocalBroadcastManager delivers only inside this process, to receivers such as
        // FileDownloadManager's.
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
        finish();
    }

    private void cancelDownload() {
        // Nothing is sent, so no download starts and the FileDownloadManager waiting on the local
        // broadcast stays registered.
        finish();
    }
}
