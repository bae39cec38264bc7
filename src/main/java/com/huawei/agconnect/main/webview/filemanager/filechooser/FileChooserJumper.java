/*
 * Routes web file-choice requests to one of two pickers. startFileSelectActivity opens the
 * permission activity and registers a local broadcast receiver that waits for a list of FileInfo
 * entries. When that broadcast arrives, the receiver registers the stored callback with
 * FileChooserManager under a fresh key, passes the list on and unregisters itself.
 * startImageSelectActivity registers the callback first and gets its result through
 * ActivityResultDispatcher. Both paths end in FileChooserManager, which delivers file URIs, or
 * null when the user cancels or selects nothing.
 */
package com.huawei.agconnect.main.webview.filemanager.filechooser;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.agconnect.main.webview.bean.FileInfo;
import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.common.base.BaseApplication;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.ActivityResultDispatcher;
import unnamed.UiModule;
import unnamed.ActivityResultCallback;
import unnamed.ComponentRouter;

public class FileChooserJumper {

    public static final String TAG = "FileChooseJumper";

    /**
     * These statics hold one pending file-manager request at a time. A second
     * startFileSelectActivity call before the broadcast arrives cancels the earlier request,
     * unregisters its receiver and replaces both the callback and the receiver reference.
     */
    public static ChooseFileLocalReceiver chooseFileLocalReceiver;
    public static ValueCallback<Uri[]> fileChooseCallback;
    /**
     * Registration and removal both go through this one instance, so the static unregisterReceiver
     * can remove the receiver without an activity.
     */
    public static LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext());

    public static class ChooseFileLocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.debug(TAG, "receive upload broadcast.");
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            // An intent with any other action is ignored and leaves the receiver registered.
            if (!("com.huawei.agconnect.main.webview.filemanager.filechooser.upload.localbroadcast".equals(action))) {
                return;
            }

            ArrayList<FileInfo> fileLists = intent.getParcelableArrayListExtra("FILE_CHOOSE_EXTRA");
            // The callback gets a manager key only at this point, just for this delivery. An empty
            // list, such as the one sent when storage permission is refused, makes
            // onChooseActivityResult cancel and pass null to the callback.
            String key = FileChooserManager.getInstance().init(fileChooseCallback);
            FileChooserManager.getInstance().onChooseActivityResult(Activity.RESULT_OK, key, (List)fileLists);
            // Removal after delivery means this receiver handles one broadcast. fileChooseCallback
            // keeps its reference until the next request replaces it.
            unregisterReceiver();
        }
    }

    /**
     * 启动文件管理器
     */
    public static void startFileSelectActivity(Activity activity, ValueCallback<Uri[]> valueCallback) {
        SafeIntent safeIntent =
                new SafeIntent(new Intent(activity, FileUploadPermissionActivity.class));
        activity.startActivity(safeIntent);
        // A request counts as pending only while its receiver is still registered. After a
        // delivery the receiver is null, so a callback that was already answered is not sent null
        // again.
        if (chooseFileLocalReceiver != null && fileChooseCallback != null) {
            fileChooseCallback.onReceiveValue(null);
        }
        unregisterReceiver();
        fileChooseCallback = valueCallback;

        // The previous receiver was removed just above, so at most one receiver from this class is
        // registered at a time.
        chooseFileLocalReceiver = new ChooseFileLocalReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.huawei.agconnect.main.webview.filemanager.filechooser.upload.localbroadcast");
        localBroadcastManager.registerReceiver(chooseFileLocalReceiver, mFilter);
    }

    /**
     * 打开图片选择相册
     */
    public static void startImageSelectActivity(Context context, ValueCallback<Uri[]> valueCallback) {
        UiModule myModule = ComponentRouter.getInstance().lookup("Media").createUIModule("MediaSelect");
        IMediaSelectProtocol mSelectProtocol = (IMediaSelectProtocol) myModule.createTarget();
        mSelectProtocol.setMediaType("image");
        mSelectProtocol.setMimeTyes(new String[]{"image/jpeg", "image/jpg", "image/png",
                "image/gif", "image/bmp"});
        // Allows at most five items. The value passed as the file size limit is 100 × 1024 × 1024
        // = 104,857,600.
        mSelectProtocol.setMaxSelectSize(5);
        mSelectProtocol.setMaxSelectFileSize(100 * 1024 * 1024);
        // The key is created before launch so the anonymous callback below can capture it.
        final String callbackId = FileChooserManager.getInstance().init(valueCallback);
        ActivityResultDispatcher.getInstance().startForResult(context, myModule, new ActivityResultCallback<IMediaSelectResult>(){
            @Override
            public void onResult(int i, IMediaSelectResult iMediaSelectResult) {
                List<OriginalMediaBean> data = null;
                // A non-OK code or a null result leaves data null, and the manager treats that as
                // a cancel.
                if (i == Activity.RESULT_OK && iMediaSelectResult != null) {
                    data = iMediaSelectResult.getSelectedMedias();
                }
                FileChooserManager.getInstance().onChooseActivityResult(i, callbackId, data);
            }
        });
    }

    /**
     * With no receiver registered, this only clears the field.
     */
    public static void unregisterReceiver() {
        if (chooseFileLocalReceiver != null) {
            localBroadcastManager.unregisterReceiver(chooseFileLocalReceiver);
        }
        chooseFileLocalReceiver = null;
    }
}
