/*
 * Transparent activity that obtains storage permission before file browsing starts. It checks
 * permissions with request code 16. If nothing needs requesting, it opens FileChooserActivity and
 * finishes; otherwise it registers a StoragePermissionObserver and asks the system. A refusal, or
 * either guide-dialog button, sends the upload broadcast with an empty FileInfo list.
 * FileChooserJumper's receiver turns that empty list into a null result for the waiting callback.
 */
package com.huawei.agconnect.main.webview.filemanager.filechooser;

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

import com.huawei.agconnect.main.webview.bean.FileInfo;
import com.huawei.agconnect.main.webview.filemanager.DialogClickListener;
import com.huawei.agconnect.main.webview.filemanager.PermissionTipsUtils;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appgallery.foundation.ui.support.widget.dialog.BaseAlertDialogEx;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;

import unnamed.PermissionUtils;
import unnamed.ButtonActionListener;
import unnamed.BasePermissionObserver;
import unnamed.PermissionObserverManager;

public class FileUploadPermissionActivity extends AbstractBaseActivity {

    public static final String TAG = "FileUploadPermissionActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this comes ahead
        // of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // A restored instance finishes without asking again, so recreation does not issue a second
        // permission request.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // 使当前activity透明
        View view = new View(this);
        view.setAlpha(0);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        requestPermission();
    }

    private void requestPermission() {
        // Kept equal to the value returned by the observer's getPermissionRequestCode; both must
        // change together.
        int requestCode = 16;
        String[] permissions = PermissionUtils.getRequestPermissions(requestCode);

        boolean needRequest =
                PermissionUtils.needRequestPermissions(permissions, FileUploadPermissionActivity.this, false, requestCode);

        if (needRequest) {
            StoragePermissionObserver permissionObserver = new StoragePermissionObserver(
                    FileUploadPermissionActivity.this);
            // Registered under TAG before the system request is made. Each observer path removes
            // it again by the same TAG.
            PermissionObserverManager.getInstance().registerObserver(TAG, permissionObserver);
            ActivityCompat.requestPermissions(FileUploadPermissionActivity.this, permissions, requestCode);
        } else {
            startFileChooseActivity();
        }
    }

    private void sendCancelChooseBroadcast() {
        // The cancel reuses the normal upload action with an empty list, and the manager answers
        // an empty list with null.
        Intent intent = new Intent("com.huawei.agconnect.main.webview.filemanager.filechooser.upload.localbroadcast");
        SafeIntent safeIntent = new SafeIntent(intent);
        ArrayList<FileInfo> data = new ArrayList<>();
        safeIntent.putParcelableArrayListExtra("FILE_CHOOSE_EXTRA", data);
        setResult(RESULT_OK, safeIntent);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext());
        localBroadcastManager.sendBroadcast(safeIntent);
        finish();
    }

    private void startFileChooseActivity() {
        SafeIntent safeIntent = new SafeIntent(new Intent(this, FileChooserActivity.class));
        startActivity(safeIntent);
        // Finishing right after the launch takes this transparent screen off the stack once the
        // chooser opens.
        finish();
    }


    public boolean isShowToast() {
        return false;
    }

    public class StoragePermissionObserver extends BasePermissionObserver {

        private StoragePermissionObserver(Activity activity) {
            super(activity);
        }

        @Override
        public void onRequestPermissionsResult(@Nullable Activity activity,
                                               int requestCode,
                                               @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // Removed before handling, so the observer acts on at most one result.
            PermissionObserverManager.getInstance().unregisterObserver(TAG);

            boolean succeed = grantResults.length > 0;
            // A single denial fails the whole request. An empty grantResults array counts as
            // failure.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    succeed = false;
                    break;
                }
            }

            if (succeed) {
                startFileChooseActivity();
            } else {
                sendCancelChooseBroadcast();
            }
        }

        @Override
        public void showGuideDialog(Activity activity,
                                    @NonNull String[] permissions,
                                    @Nullable ButtonActionListener btnActionListener) {
            PermissionObserverManager.getInstance().unregisterObserver(TAG);

            BaseAlertDialogEx dialog = BaseAlertDialogEx.a(
                    PermissionTipsUtils.getPermissionTipsContent(permissions),
                    FileUploadPermissionActivity.this.getString(R.string.IDS_permission_reason_storage));
            dialog.c(activity);
            dialog.setCancelable(false);
            dialog.a(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(R.string.action_settings));

            // Confirm and cancel both send the cancel broadcast, so the pending request ends with
            // null whichever of the two is chosen. Neutral does nothing.
            DialogClickListener dialogClickListener = new DialogClickListener(new ButtonActionListener() {
                @Override
                public void performConfirm() {
                    sendCancelChooseBroadcast();
                }

                @Override
                public void performCancel() {
                    sendCancelChooseBroadcast();
                }

                @Override
                public void performNeutral() {
                }
            });
            dialog.a(dialogClickListener);
        }

        @Override
        public int getPermissionRequestCode() {
            // Must match the code used in requestPermission.
            return 16;
        }

        @Override
        public void unregisterObserver() {
            PermissionObserverManager.getInstance().unregisterObserver(TAG);
        }
    }
}
