/*
 * Starts a WebView file download through the system DownloadManager after the storage-permission
 * step. registerReceiver listens for the local broadcast sent by FileDownloadPermissionActivity
 * and registers the shared completion receiver. When that broadcast arrives, downloadBySystem runs
 * and the local receiver removes itself. On a mobile network the user must confirm in a dialog
 * first; otherwise the network callback is registered and the download starts at once.
 * startDownload checks storage, free space and the file extension, then enqueues the request and
 * hands its id to FileDownloadCompleteReceiver.
 */
package com.huawei.agconnect.main.webview.filemanager.filedownloader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.appgallery.foundation.ui.support.widget.dialog.BaseAlertDialogEx;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.AppLogger;
import unnamed.ButtonActionListener;
import unnamed.NetworkUtils;
import unnamed.ToastManager;

/**
 * file download manager
 */
public class FileDownloadManager {
    public static final String TAG = "FileDownloadManager";

    /**
     * Created when the class loads, so BaseApplication's context must already be available then.
     */
    public static LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getContext());

    /**
     * Held weakly so a pending download does not keep the caller's context alive; each step
     * returns quietly once it has been collected.
     */
    public WeakReference<Context> contextWeakReference;

    public String url;

    public String contentDisposition;

    public String mimeType;

    /**
     * Refers back to this manager weakly; set to null by unregisterReceiver.
     */
    public FileDownloadReceiver fileDownloadReceiver = new FileDownloadReceiver(this);

    public FileDownloadManager(Context context, String url, String contentDisposition, String mimeType) {
        this.contextWeakReference = new WeakReference<>(context);
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    private void downloadBySystem() {
        Context context = contextWeakReference.get();
        if (context == null) {
            return;
        }

        // ask before downloading over a mobile network
        if (NetworkUtils.isMobileNetwork(context)) {
            showNetConnectDialog(context);
        } else {
            // The callback is registered only on this path; a download the user confirmed on
            // mobile is not registered for it here.
            FileDownloadCompleteReceiver.getInstance().registerNetworkCallback();
            startDownload();
        }

    }

    private void showNetConnectDialog(Context context) {
        if (context == null) {
            return;
        }
        BaseAlertDialogEx dialog = BaseAlertDialogEx.a((CharSequence) null, context.getString(R.string.IDS_file_download_network_confirm));
        dialog.c(context);
        // Not cancelable, so the dialog is left only through a button: confirm starts the
        // download, cancel only logs.
        dialog.setCancelable(false);
        dialog.a(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.IDS_file_download_button));
        dialog.a(new ButtonActionListener() {
            @Override
            public void performConfirm() {
                AppLogger.info(FileDownloadManager.TAG, "network type: mobile, start download.");
                startDownload();
            }

            @Override
            public void performCancel() {
                AppLogger.debug(FileDownloadManager.TAG, "network type: mobile, cancel download.");
            }

            @Override
            public void performNeutral() {

            }
        });
    }

    private void startDownload() {
        if (!FileDownloadUtils.isStorageAvailable()) {
            AppLogger.error(FileDownloadManager.TAG, "external storage not available.");
            return;
        }

        if (!FileDownloadUtils.isSpaceSufficient()) {
            ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.cs_download_no_space,
                Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Copies the WebView's cookies for the URL so the request carries the same session as
            // the page.
            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
            request.setMimeType(mimeType);

            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

            // Takes the text after the last dot, e.g. report.pdf gives pdf; a name with no dot
            // gives lastIndexOf -1, so the whole name becomes the type and must itself be in the
            // allowed list.
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);

            // Rejects extensions not among FileChooserManager's configured types before anything
            // is enqueued.
            if (!FileDownloadUtils.checkFileType(fileType)) {
                AppLogger.error(FileDownloadManager.TAG, "type: " + fileType + ", file check failed.");
                ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.IDS_file_download_failed, Toast.LENGTH_SHORT).show();
                return;
            }

            AppLogger.debug(FileDownloadManager.TAG, "download fileName: " + fileName + ", mimeType: " + mimeType + ", contentDisposition: "
                + contentDisposition + ", fileType: " + fileType);

            // Checked again because the context may have been collected while the confirmation
            // dialog was open.
            Context context = contextWeakReference.get();
            if (context == null) {
                return;
            }

            // Saves into the app's external files Downloads directory under cis/fileName.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                File.separator + "cis" + File.separator + fileName);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                // The start toast comes before enqueue, so if enqueue throws, it is followed by
                // the failure toast.
                ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.IDS_file_download_start,
                    Toast.LENGTH_LONG).show();
                long id = downloadManager.enqueue(request);
                // Tracking the id lets the completion receiver unregister once all downloads
                // finish and lets the network callback remove unfinished ones.
                FileDownloadCompleteReceiver.getInstance().getDownloadIds().add(id);
            }
        } catch (IllegalStateException exception) {
            AppLogger.error(FileDownloadManager.TAG, "download meet IllegalStateException");
            ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.IDS_file_download_failed, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            AppLogger.error(FileDownloadManager.TAG, "download meet exception");
            ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.IDS_file_download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action sent by FileDownloadPermissionActivity.
        intentFilter.addAction("com.huawei.agconnect.main.webview.filemanager.filechooser.download.localbroadcast");
        localBroadcastManager.registerReceiver(fileDownloadReceiver, intentFilter);

        FileDownloadCompleteReceiver.getInstance().registerDownloadCompleteBroadcast();
    }

    public void unregisterReceiver() {
        // The null check makes a second call a no-op; the completion receiver stays registered.
        if (fileDownloadReceiver != null) {
            localBroadcastManager.unregisterReceiver(fileDownloadReceiver);
        }

        fileDownloadReceiver = null;
    }

    /**
     * receiver for received broadcast of file download
     */
    public static class FileDownloadReceiver extends BroadcastReceiver {
        public WeakReference<FileDownloadManager> reference;

        public FileDownloadReceiver(FileDownloadManager reference) {
            this.reference = new WeakReference<>(reference);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.debug(FileDownloadManager.TAG, "receive download broadcast.");

            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();

            FileDownloadManager manager = reference.get();
            if (manager == null) {
                return;
            }

            // Runs the download, then drops this receiver so the manager reacts to at most one
            // broadcast.
            if ("com.huawei.agconnect.main.webview.filemanager.filechooser.download.localbroadcast".equals(action)) {
                manager.downloadBySystem();
                manager.unregisterReceiver();
            }
        }
    }
}
