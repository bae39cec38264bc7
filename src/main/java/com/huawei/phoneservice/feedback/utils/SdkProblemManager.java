package com.huawei.phoneservice.feedback.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.phoneservice.faq.base.network.FaqRequestManager;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.base.util.ISdk;
import com.huawei.phoneservice.faq.base.util.VideoCallBack;
import com.huawei.phoneservice.feedback.entity.FeedBackNoDataResponse;
import com.huawei.phoneservice.feedback.entity.FeedBackRequest;
import com.huawei.phoneservice.feedback.network.FeedbackWebApis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of the feedback module for the host app: the attachment limits and file provider
 * it sets, the SDK's parameter store (getSdk) and the feedback actions (getManager).
 */
public final class SdkProblemManager {
    /**
     * Action of the activity that shows the feedback page; the host app declares it.
     */
    public static final String ACTION_FEEDBACK = "com.huawei.phoneservice.feedback.action.FEEDBACK";

    public static final String EXTRA_MAX_FILE_COUNT = "max_file_count";

    private static final String TAG = "SdkProblemManager";

    private static final int DOWNLOAD_TIMEOUT_MS = 30000;

    private static final ProblemManager MANAGER = new ProblemManager();

    private static String fileProviderAuthorities;

    private static int maxFileCount;

    private static int maxVideoCount;

    private static int maxVideoSize;

    private static int maxImageSize;

    private SdkProblemManager() {
    }

    /**
     * The SDK's parameter store and its link to the host app.
     */
    public static ISdk getSdk() {
        return FaqSdk.getSdk();
    }

    public static ProblemManager getManager() {
        return MANAGER;
    }

    /**
     * The authority of the host's FileProvider, through which attachments are shared as content
     * uris.
     */
    public static void setFileProvierAuthorities(String authorities) {
        fileProviderAuthorities = authorities;
    }

    /**
     * At most this many files (pictures and videos together) may be attached to one problem.
     */
    public static void setMaxFileCount(int count) {
        maxFileCount = count;
    }

    public static int getMaxFileCount() {
        return maxFileCount;
    }

    /**
     * At most this many of the attached files may be videos.
     */
    public static void setMaxVideoCount(int count) {
        maxVideoCount = count;
    }

    /**
     * Largest video, in MB.
     */
    public static void setMaxVideoSize(int sizeMb) {
        maxVideoSize = sizeMb;
    }

    /**
     * Largest picture, in MB.
     */
    public static void setMaxImageSize(int sizeMb) {
        maxImageSize = sizeMb;
    }

    public static int getMaxImageSize() {
        return maxImageSize;
    }

    /**
     * The feedback actions.
     */
    public static final class ProblemManager {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        private ProblemManager() {
        }

        /**
         * Opens the feedback page (the activity declared for ACTION_FEEDBACK in this app), with
         * the attachment limit and any extras given. A requestCode of 0 or more starts it for a
         * result. Nothing opens before the SDK was initialised.
         */
        public void gotoFeedback(Activity activity, Bundle extras, int requestCode) {
            if (activity == null) {
                return;
            }
            if (!getSdk().isInit()) {
                Log.w(TAG, "gotoFeedback: sdk not initialised");
                return;
            }
            Intent intent = new Intent(ACTION_FEEDBACK);
            intent.setPackage(activity.getPackageName());
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra(EXTRA_MAX_FILE_COUNT, maxFileCount);
            try {
                if (requestCode >= 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "gotoFeedback: no feedback page declared");
            }
        }

        /**
         * Tells the feedback server the user has seen the problem's latest answer. The callback
         * may be null.
         */
        public void setRead(Context context, String problemId,
                FaqRequestManager.Callback<FeedBackNoDataResponse> callback) {
            if (context == null || problemId == null) {
                return;
            }
            FeedBackRequest request = new FeedBackRequest(getSdk().getSdk("accessToken"), problemId);
            FeedbackWebApis.getProblemSuggestApi().setRead(context, request).start(callback);
        }

        /**
         * Downloads an attachment from url to filePath in the background, then reports to the
         * callback on the main thread: success with the saved file, or the failure.
         */
        public void downLoadFile(Activity activity, final String url, final VideoCallBack callback,
                final String filePath) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(filePath);
                    Throwable error = null;
                    try {
                        download(url, file);
                    } catch (IOException | RuntimeException e) {
                        Log.w(TAG, "download failed: " + e.getMessage());
                        error = e;
                        if (file.exists() && !file.delete()) {
                            Log.w(TAG, "partial download not deleted");
                        }
                    }
                    final Throwable result = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null) {
                                return;
                            }
                            if (result == null) {
                                callback.onDownloadSuccess(filePath);
                            } else {
                                callback.onDownloadFailed(result);
                            }
                        }
                    });
                }
            });
        }

        private void download(String url, File file) throws IOException {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(DOWNLOAD_TIMEOUT_MS);
                connection.setReadTimeout(DOWNLOAD_TIMEOUT_MS);
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + status);
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
