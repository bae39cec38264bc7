/*
 * Keeps one shared receiver that tracks system DownloadManager task ids and tears itself down when
 * they finish. FileDownloadManager adds each enqueued id to downloadIds and registers the
 * completion broadcast. On non-mobile networks it also registers the network callback. Each
 * ACTION_DOWNLOAD_COMPLETE broadcast removes its id, and once the list is empty both the network
 * callback and this receiver are unregistered. When the callback sees a validated cellular
 * network, it removes each tracked task that has not succeeded, clears the list, unregisters
 * itself and shows a failure toast. Multi-step work on downloadIds synchronizes on the list
 * itself.
 */
package com.huawei.agconnect.main.webview.filemanager.filedownloader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.widget.Toast;

import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLogger;
import unnamed.ListUtils;
import unnamed.ToastManager;

/**
 * broadcast receiver for listening file download task
 */
public class FileDownloadCompleteReceiver extends BroadcastReceiver {
    public static final String TAG = "FileDownloadCompleteReceiver";

    public static final long DEFAULT_DOWNLOAD_ID = -1L;

    /**
     * Guards registration so the network callback is registered at most once and unregistered only
     * while registered; both methods that touch it are synchronized on this instance.
     */
    public boolean isNetworkCallbackRegistered;

    /**
     * Ids of enqueued tasks not yet seen completing. Single calls are thread-safe through the
     * wrapper, but check-then-act steps here hold the list's own lock, and other code iterating it
     * must do the same.
     */
    public List<Long> downloadIds = Collections.synchronizedList(new ArrayList<>());

    public static class SingletonHolder {
        public static final FileDownloadCompleteReceiver INSTANCE = new FileDownloadCompleteReceiver();
    }

    public static FileDownloadCompleteReceiver getInstance() {
        return FileDownloadCompleteReceiver.SingletonHolder.INSTANCE;
    }

    /**
     * network callback to listen network status change
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            AppLogger.debug(FileDownloadCompleteReceiver.TAG, "network available.");
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            AppLogger.debug(FileDownloadCompleteReceiver.TAG, "network lost.");
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only a validated network using the cellular transport triggers cleanup; other
            // capability changes are ignored.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {

                DownloadManager downloadManager = getDownloadManager();
                boolean isStatusAbnormal = false;
                synchronized (downloadIds) {
                    // Returning here skips the toast and leaves the callback registered.
                    if (downloadManager == null || !ListUtils.isNotEmpty(downloadIds)) {
                        return;
                    }

                    // Iterates a copy rather than the live list. A task whose row is gone yields
                    // status 0, which is not STATUS_SUCCESSFUL, so it is removed too. Example: ids
                    // [5, 7] with 5 successful and 7 running removes only 7 and sets
                    // isStatusAbnormal.
                    for (long id : getDownloadIdsArray()) {
                        if (getDownloadStatus(id) != DownloadManager.STATUS_SUCCESSFUL) {
                            downloadManager.remove(id);
                            isStatusAbnormal = true;
                            AppLogger.info(FileDownloadCompleteReceiver.TAG, "remove download task: " + id);
                        }
                    }

                    // Successful ids are cleared as well, so later completion broadcasts for them
                    // find nothing to remove.
                    downloadIds.clear();
                    unregisterNetworkCallback();
                }

                // Shown outside the lock, and only when at least one task was removed.
                if (isStatusAbnormal) {
                    ToastManager.makeTextFromResource(BaseApplication.getContext(), R.string.IDS_file_download_failed,
                        Toast.LENGTH_LONG).show();
                    AppLogger.warn(FileDownloadCompleteReceiver.TAG, "network changed from wifi to mobile, download failed.");
                }
            }
        }

        private long[] getDownloadIdsArray() {
            Long[] temp = downloadIds.toArray(new Long[0]);
            long[] ids = new long[temp.length];
            int index = 0;
            for (long id : temp) {
                ids[index++] = id;
            }
            return ids;
        }
    };

    /**
     * Reads the status column of the first row for the id, or returns 0 when the service is
     * unavailable or no row matches; try-with-resources closes the cursor.
     */
    private int getDownloadStatus(long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);

        int status = 0;

        DownloadManager downloadManager = getDownloadManager();
        if (downloadManager == null) {
            return status;
        }

        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                status = cursor.getInt(columnIndex);
            }
        }

        return status;
    }

    private DownloadManager getDownloadManager() {
        Context context = BaseApplication.getContext();
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * get connectivity manager
     */
    public ConnectivityManager getConnectivityManager() {
        Context context = BaseApplication.getContext();
        // Yields null instead of throwing when the service lookup does not return a
        // ConnectivityManager.
        return context.getSystemService(Context.CONNECTIVITY_SERVICE) instanceof ConnectivityManager ?
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
    }

    /**
     * register network callback
     */
    public synchronized void registerNetworkCallback() {
        // From API 24 callbacks follow the default network only; older releases get the builder
        // defaults. Filtering by transport happens in onCapabilitiesChanged.
        NetworkRequest request = new NetworkRequest.Builder().build();
        ConnectivityManager connectivityManager = getConnectivityManager();

        if (!isNetworkCallbackRegistered && connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else {
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
            // Set only after a registration call, so a null ConnectivityManager leaves the flag
            // false and a later call can retry.
            isNetworkCallbackRegistered = true;
        }
    }

    /**
     * unregister network callback
     */
    public synchronized void unregisterNetworkCallback() {
        ConnectivityManager connectivityManager = getInstance().getConnectivityManager();

        if (isNetworkCallbackRegistered && connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            AppLogger.info(FileDownloadCompleteReceiver.TAG, "unregisterNetworkCallback.");
            isNetworkCallbackRegistered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info(FileDownloadCompleteReceiver.TAG, "receive download complete broadcast.");
        SafeIntent safeIntent = new SafeIntent(intent);
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(safeIntent.getAction())) {
            return;
        }

        // A missing extra gives -1, which matches no tracked id.
        long downloadId = safeIntent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DEFAULT_DOWNLOAD_ID);
        synchronized (downloadIds) {
            // The long argument cannot narrow to int, so this resolves to remove(Object) and
            // removes by value, not by index.
            downloadIds.remove(downloadId);

            // When the last tracked id completes, both listeners are dropped; the next download
            // must register the broadcast again through FileDownloadManager.registerReceiver.
            if (ListUtils.isEmpty(downloadIds)) {
                unregisterNetworkCallback();
                unregisterDownloadCompleteBroadcast();
            }
        }
    }

    /**
     * Returns the live shared list, not a copy; FileDownloadManager adds ids to it directly.
     */
    public List<Long> getDownloadIds() {
        return downloadIds;
    }

    /**
     * register broadcast to listen system download complete signal
     */
    public void registerDownloadCompleteBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        try {
            // A repeated registration reported as IllegalArgumentException is only logged.
            BaseApplication.getContext().registerReceiver(this, intentFilter);
        } catch (IllegalArgumentException e) {
            AppLogger.warn(FileDownloadCompleteReceiver.TAG, "DownloadCompleteBroadcast has registered.");
        }
    }

    /**
     * unregister broadcast
     */
    public void unregisterDownloadCompleteBroadcast() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is logged and ignored.
            BaseApplication.getContext().unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            AppLogger.warn(FileDownloadCompleteReceiver.TAG, "DownloadCompleteBroadcast has unregistered.");
        }
    }
}
