/*
 * Loads local images and videos into ImageViews asynchronously and keeps decoded thumbnails in a
 * memory cache. asynLoadLocalImage first looks for a cached bitmap under a key built from the path
 * or the media id. On a miss it cancels the task already tied to the view, installs an
 * AsyncDrawable placeholder that points at a new GetLocalImgTask, and then either runs that task
 * on a six-thread pool or parks it while work is paused. The task either builds a MediaStore
 * thumbnail, which it caches and sets on the view, or resolves a file path that it hands to
 * GlideCache. setPauseWork gates both parked tasks and tasks already blocked in doInBackground
 * through mPauseWorkLock.
 */
package com.huawei.appgallery.common.media.thumbnails;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.utils.ImageUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.GlideCache;
import unnamed.ListUtils;

/**
 * Load local image Util
 */

public class LocalImageLoader {
    public static final String TAG = "LocalImageLoader";

    /**
     * Budget for imageLruCache, in whatever units ImageUtil.getBitmapSize returns; once the summed
     * size of all cached lists passes 2,097,152, the least recently used keys are evicted.
     */
    public static final int MAX_MEM_CACHE_SIZE = 2 * 1024 * 1024;

    public static LocalImageLoader localImageLoaderObj = null;
    public ExecutorService dualThreadExecutor;

    /**
     * Tasks parked while work is paused, keyed by their ImageView. A second load for the same view
     * during a pause overwrites the earlier entry, so only the latest request per view runs on
     * resume. Every access is under this object's monitor.
     */
    public ArrayMap<ImageView, TaskInfo> taskInfoMap = new ArrayMap<>();

    /**
     * Static, so every loader shares it. One key can hold several BitmapInfo entries, one per
     * ImageInfo variant as judged by ImageInfo.equals, for example two target sizes of the same
     * photo.
     */
    public static LruCache<String, List<BitmapInfo>> imageLruCache = new LruCache<String, List<BitmapInfo>>(MAX_MEM_CACHE_SIZE) {
        @Override
        public int sizeOf(String key, List<BitmapInfo> bitmapInfoList) {
            // A list weighs the sum of its non-null bitmaps; an empty or null list weighs 0 and
            // adds nothing to the budget.
            int sum = 0;
            if (!ListUtils.isEmpty(bitmapInfoList)) {
                for (BitmapInfo bitmapInfo : bitmapInfoList) {
                    if (bitmapInfo != null && bitmapInfo.bitmap != null) {
                        sum += ImageUtil.getBitmapSize(bitmapInfo.bitmap);
                    }
                }
            }

            return sum;
        }
    };

    /**
     * Creates the shared instance lazily; synchronizing on the class means concurrent first calls
     * still create only one.
     */
    public static synchronized LocalImageLoader getInstance() {
        if (localImageLoaderObj == null) {
            localImageLoaderObj = new LocalImageLoader();
        }

        return localImageLoaderObj;
    }

    /**
     * asynLoad bitmap
     *
     * @param context   context
     * @param imageView imageView
     * @param imageInfo imageInfo
     */
    public void asynLoadLocalImage(final Context context, final ImageView imageView, final ImageInfo imageInfo) {

        if (imageInfo == null) {
            MediaLog.LOG.e(TAG, "asynLoadLocalImage, imageInfo == null");
            return;
        }

        // A null or empty key ends the call after a log, so the view keeps whatever drawable it
        // had.
        String imageKey = getImageKey(imageInfo);
        if (TextUtils.isEmpty(imageKey)) {
            MediaLog.LOG.e(TAG, "asynLoadLocalImage, imageKey == " + imageKey);
            return;
        }
        // A hit needs both the same key and an equal ImageInfo; entries with a null bitmap or null
        // info are skipped rather than matched.
        Bitmap bitmap = null;
        if (imageLruCache != null) {
            List<BitmapInfo> bitmapInfoList = imageLruCache.get(imageKey);
            if (!ListUtils.isEmpty(bitmapInfoList)) {
                for (BitmapInfo bitmapInfo : bitmapInfoList) {
                    if (bitmapInfo == null || bitmapInfo.bitmap == null || bitmapInfo.imageInfo == null) {
                        continue;
                    }
                    if (imageInfo.equals(bitmapInfo.imageInfo)) {
                        bitmap = bitmapInfo.bitmap;
                        break;
                    }
                }
            }
        }
        // On a hit no task starts and the view's pending task is not cancelled, but replacing its
        // AsyncDrawable makes getAttachedImageView return null for that task, so its result is
        // dropped.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }

        // Cancelling with interruption also breaks a running old task out of the pause wait in
        // doInBackground.
        cancelPotentialWork(imageView);

        GetLocalImgTask getLocalImgTask = new GetLocalImgTask(imageView, context);
        // The placeholder carries no bitmap; it lets later calls and the task itself find out
        // which task currently owns this view.
        AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), null, getLocalImgTask);
        imageView.setImageDrawable(asyncDrawable);

        // Locks are taken as mPauseWorkLock first, then this object's monitor (inside executeTask
        // and addTask); setPauseWork uses the same order, and keeping it prevents a deadlock
        // between the two paths.
        synchronized (mPauseWorkLock) {
            if (mPauseWork) {
                TaskInfo taskInfo = new TaskInfo();
                taskInfo.task = getLocalImgTask;
                taskInfo.imageInfo = imageInfo;
                addTask(imageView, taskInfo);
            } else {
                executeTask(getLocalImgTask, imageInfo);
            }
        }
    }

    /**
     * Runs on the current pool, rebuilding it first if destroyThreadPool shut it down.
     */
    private synchronized void executeTask(GetLocalImgTask task, ImageInfo imageInfo) {
        initThreadPool();
        task.executeOnExecutor(dualThreadExecutor, imageInfo);
    }

    private synchronized void addTask(ImageView imageView, TaskInfo taskInfo) {
        if (taskInfo != null) {
            taskInfoMap.put(imageView, taskInfo);
        }
    }

    private synchronized void startAllTasks() {
        // Snapshot and clear before running, so the map is empty for tasks parked afterwards; each
        // entry runs with the ImageInfo captured when it was parked.
        ArrayMap<ImageView, TaskInfo> tempTaskInfoMap = new ArrayMap<>(taskInfoMap);
        taskInfoMap.clear();
        initThreadPool();

        for (Map.Entry<ImageView, TaskInfo> entry : tempTaskInfoMap.entrySet()) {
            TaskInfo taskInfo = entry.getValue();
            taskInfo.task.executeOnExecutor(dualThreadExecutor, taskInfo.imageInfo);
        }
    }

    /**
     * shutdown lets already queued loads finish but refuses new ones; nulling the field makes the
     * next executeTask or startAllTasks build a fresh pool.
     */
    private synchronized void destroyThreadPool() {
        if (dualThreadExecutor != null) {
            dualThreadExecutor.shutdown();
            dualThreadExecutor = null;
        }
    }

    /**
     * Rebuilds the pool after destroyThreadPool has shut it down. Callers hold this object's
     * monitor. Core threads may time out, so idle threads end after 5 seconds.
     */
    private void initThreadPool() {
        if (null == dualThreadExecutor || dualThreadExecutor.isShutdown()) {
            // Six core and six maximum threads with an unbounded queue: at most six loads run at
            // once and the rest wait in the queue.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    6,
                    6,
                    5L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new MediaThreadFactory());
            executor.allowCoreThreadTimeOut(true);
            dualThreadExecutor = executor;
        }

    }

    /**
     * Drops parked tasks without running them; tasks already on the pool are unaffected.
     */
    public synchronized void clear() {
        taskInfoMap.clear();
    }

    /**
     * destroy Cache
     */
    public void destroyCache() {
        // Clears parked tasks, then the shared cache, then the pool; an exception is logged and
        // skips the steps after it.
        try {
            MediaLog.LOG.d(TAG, "thumbnail destroyCache");
            clear();
            imageLruCache.evictAll();
            destroyThreadPool();
        } catch (Exception e) {
            MediaLog.LOG.e(TAG, "destroy error", e);
        }
    }

    /**
     * Returns the task referenced by the view's AsyncDrawable, or null if the view is null, shows
     * some other drawable, or the weak reference has been cleared.
     */
    private GetLocalImgTask getAttachedTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getLocalImgTask();
            }
        }

        return null;
    }

    /**
     * Cancels, with interruption, the task attached to the view when one is still live and not
     * already cancelled.
     */
    private boolean cancelPotentialWork(ImageView imageView) {
        GetLocalImgTask task = getAttachedTask(imageView);

        if (task != null) {
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }

        return true;
    }

    /**
     * A non-empty imagePath takes precedence over the id; for example origId 42 with no path gives
     * the key "42". A null ImageInfo gives an empty key, which callers treat as an error.
     */
    private String getImageKey(ImageInfo imageInfo) {
        if (imageInfo == null) {
            return "";
        }

        String key = String.valueOf(imageInfo.origId);
        String imagePath = imageInfo.imagePath;
        if (!TextUtils.isEmpty(imagePath)) {
            key = imagePath;
        }

        return key;
    }

    /**
     * Looks up the file path in the MediaStore DATA column for the row whose _ID equals origId.
     * Returns null when no row matches or any query step throws; the cursor is closed in every
     * case.
     */
    private String getImagePath(Context context, int origId, String mediaType) {
        Cursor cursor = null;
        String imagePath = null;
        try {
            Uri uri;
            String key;
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            key = MediaStore.Images.Media.DATA;
            String[] projects = {key};
            String selections = MediaStore.Images.Media._ID + "=?";
            String[] selectionArgs = {String.valueOf(origId)};

            // Any mediaType other than "video", including null, queries the image table.
            if ("video".equals(mediaType)) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                key = MediaStore.Video.Media.DATA;
                projects = new String[]{key};
            }

            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(uri, projects, selections,
                    selectionArgs, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int colIndex = cursor.getColumnIndex(key);
                imagePath = cursor.getString(colIndex);
            }
        } catch (Exception e) {
            MediaLog.LOG.e(TAG, "getImagePath, e: " + e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                MediaLog.LOG.w(TAG, "close cursor error");
            }
        }
        return imagePath;
    }

    /**
     * Returns a Bitmap when createThumbnail is set, a non-empty path String when it is not, and
     * null otherwise; doInBackground caches only the Bitmap case, and onPostExecute applies both.
     */
    private Object getMediaThumbnail(Context context, ImageInfo imageInfo) {
        Bitmap bitmap = null;
        // A thumbnail needs a MediaStore id, so an origId at the default -1 or lower is rejected;
        // path-based loads accept any id.
        if (imageInfo == null || (imageInfo.createThumbnail && imageInfo.origId <= -1)) {
            MediaLog.LOG.e(TAG, "getMediaThumbnail, imageInfo = " + imageInfo + ", origId < -1");
            return null;
        }

        int origId = imageInfo.origId;
        int imgWidth = imageInfo.targetImgWidth;
        int imgHeight = imageInfo.targetImgHeight;

        if (imageInfo.createThumbnail) {
            if ("image".equals(imageInfo.mediaType)) {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                        origId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            } else if ("video".equals(imageInfo.mediaType)) {
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),
                        origId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            }

            if (bitmap != null) {
                // Center-crops the mini thumbnail to the target size; the recycle option frees the
                // source bitmap, so only the returned one may be used afterwards.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, imgWidth, imgHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }

            if (bitmap != null) {
                // Rotation happens after cropping, so the target width and height apply to the
                // unrotated image; rotating a 200x100 crop by 90 degrees yields 100x200.
                bitmap = rotateBitmap(bitmap, imageInfo.getRotation());
            }

        } else {
            String imagePath = imageInfo.getImagePath();
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = getImagePath(context, origId, imageInfo.mediaType);
            }

            // The path is returned instead of a bitmap; decoding is left to onPostExecute, and
            // nothing is put in imageLruCache.
            if (!TextUtils.isEmpty(imagePath)) {
                return imagePath;
            } else {
                MediaLog.LOG.e(TAG, "getImageThumbnail, not create thumbnail, imagePath = "
                        + imagePath + ", origId = " + origId);
            }
        }

        return bitmap;
    }

    /**
     * set pause or restart work
     *
     * @param isPause true or false
     */
    public void setPauseWork(boolean isPause) {
        // Pausing only sets the flag. Resuming runs every parked task and wakes tasks blocked in
        // doInBackground, both under mPauseWorkLock, so no new request can park while the flag
        // changes.
        synchronized (mPauseWorkLock) {
            mPauseWork = isPause;
            if (!mPauseWork) {
                startAllTasks();
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * Describes one load request and also serves as the variant tag stored with each cached
     * bitmap. DEFAULT_SIZE (-1) marks an unset size or id.
     */
    public static class ImageInfo {
        public static final int DEFAULT_SIZE = -1;
        public int targetImgWidth = DEFAULT_SIZE;
        public int targetImgHeight = DEFAULT_SIZE;
        public String imagePath = null;
        public int origId = DEFAULT_SIZE;
        public boolean createThumbnail = false;
        public String mediaType = "image";
        public int maxShort = 540;
        public int maxLong = 960;
        public int rotation;

        public int getTargetImgWidth() {
            return targetImgWidth;
        }

        public void setTargetImgWidth(int targetImgWidth) {
            this.targetImgWidth = targetImgWidth;
        }

        public int getTargetImgHeight() {
            return targetImgHeight;
        }

        public void setTargetImgHeight(int targetImgHeight) {
            this.targetImgHeight = targetImgHeight;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getOrigId() {
            return origId;
        }

        public void setOrigId(int origId) {
            this.origId = origId;
        }

        public boolean isCreateThumbnail() {
            return createThumbnail;
        }

        public void setCreateThumbnail(boolean createThumbnail) {
            this.createThumbnail = createThumbnail;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public int getMaxShort() {
            return maxShort;
        }

        public void setMaxShort(int maxShort) {
            this.maxShort = maxShort;
        }

        public int getMaxLong() {
            return maxLong;
        }

        public void setMaxLong(int maxLong) {
            this.maxLong = maxLong;
        }

        public int getRotation() {
            return rotation;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        /**
         * Equality compares only target width, target height and createThumbnail; path, id,
         * mediaType and rotation are ignored, so two requests under one cache key that differ only
         * in rotation share a bitmap.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o instanceof ImageInfo) {
                ImageInfo thisInfo = (ImageInfo) o;
                return this.targetImgHeight == ((ImageInfo) o).targetImgHeight
                        && this.targetImgWidth == ((ImageInfo) o).targetImgWidth
                        && this.createThumbnail == thisInfo.createThumbnail;
            }

            return false;
        }

        /**
         * A constant hash stays consistent with equals whatever fields equals compares.
         */
        @Override
        public int hashCode() {
            return 1;
        }

    }

    /**
     * A parked request: the task to start and the ImageInfo to pass to it when work resumes.
     */
    public static class TaskInfo {
        public GetLocalImgTask task;
        public ImageInfo imageInfo;

        private TaskInfo() {
        }
    }

    /**
     * Names each worker thread after its creation time in milliseconds.
     */
    public static class MediaThreadFactory implements ThreadFactory {
        private MediaThreadFactory() {
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "local-image:" + System.currentTimeMillis());
        }
    }

    /**
     * Placeholder drawable that links an ImageView to its pending task; the weak reference means
     * the drawable alone does not keep the task alive.
     */
    public static class AsyncDrawable extends BitmapDrawable {
        public WeakReference<GetLocalImgTask> taskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                      GetLocalImgTask task) {
            super(res, bitmap);
            taskReference = new WeakReference<>(task);
        }

        public GetLocalImgTask getLocalImgTask() {
            return taskReference.get();
        }
    }

    /**
     * Guards mPauseWork and is the monitor that paused tasks wait on; it is notified on resume and
     * on each task cancellation.
     */
    public final Object mPauseWorkLock = new Object();
    public boolean mPauseWork = false;

    /**
     * An inner class, so it uses the loader's key, thumbnail and pause logic. It holds the view
     * weakly but the Context strongly for the task's life.
     */
    public class GetLocalImgTask extends AsyncTask<ImageInfo, Void, Object> {
        public final WeakReference<ImageView> imageViewReference;
        public Context context;
        public String imageKey;

        public GetLocalImgTask(ImageView imageView, Context context) {
            imageViewReference = new WeakReference<>(imageView);
            this.context = context;
        }

        @Override
        public Object doInBackground(ImageInfo... imageInfoArray) {
            if (imageInfoArray[0] == null) {
                MediaLog.LOG.e(TAG, "doInBackground, params[0] is null!");
                return null;
            }

            ImageInfo imageInfo = imageInfoArray[0];
            imageKey = getImageKey(imageInfo);

            if (TextUtils.isEmpty(imageKey)) {
                MediaLog.LOG.e(TAG, "doInBackground, imageKey isEmpty");
                return null;
            }

            // Paused tasks block here before any I/O. An interrupt from cancel(true) is logged,
            // and the loop then re-checks isCancelled, which ends the wait.
            synchronized (mPauseWorkLock) {
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                        MediaLog.LOG.e(TAG, "doInBackground, InterruptedException: " + e.toString());
                    }
                }
            }

            Object result = null;
            Bitmap bitmap = null;
            try {
                result = getMediaThumbnail(context, imageInfo);

                if (result instanceof Bitmap) {
                    bitmap = (Bitmap) result;
                }

            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError during decoding is swallowed; result stays null, nothing is
                // cached, and onPostExecute only logs.
                MediaLog.LOG.e(TAG, "doInBackground, OutOfMemoryError: ");
            } catch (Exception e) {
                MediaLog.LOG.e(TAG, "doInBackground, Exception: " + e.toString());
            }

            if (bitmap != null) {
                // The old entry with equal ImageInfo is removed before the new one is added, so
                // each variant appears once per key. A new list is put so LruCache recomputes
                // its size.
                List<BitmapInfo> bitmapInfoList = getBitmapInfoList(imageKey, imageInfo);
                BitmapInfo bitmapInfo = new BitmapInfo();
                bitmapInfo.bitmap = bitmap;
                bitmapInfo.imageInfo = imageInfo;

                bitmapInfoList.add(bitmapInfo);
                imageLruCache.put(imageKey, bitmapInfoList);
                return bitmap;
            }

            return result;
        }

        /**
         * Returns a mutable copy of the key's list minus the first entry equal to imageInfo, or a
         * new empty list when the key is absent; it never returns null, so the caller can add to
         * it directly.
         */
        @NonNull
        private List<BitmapInfo> getBitmapInfoList(String imageKey, ImageInfo imageInfo) {
            List<BitmapInfo> bitmapInfoList = imageLruCache.get(imageKey);
            if (bitmapInfoList != null) {
                bitmapInfoList = new ArrayList<>(bitmapInfoList);
                for (Iterator<BitmapInfo> iterator = bitmapInfoList.iterator(); iterator.hasNext(); ) {
                    BitmapInfo bitmapInfo = iterator.next();
                    if (bitmapInfo == null || bitmapInfo.bitmap == null || bitmapInfo.imageInfo == null) {
                        continue;
                    }

                    if (imageInfo.equals(bitmapInfo.imageInfo)) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                bitmapInfoList = new ArrayList<>();
            }
            return bitmapInfoList;
        }

        /**
         * Runs on the main thread. A String result is treated as a file path and handed to
         * GlideCache; a Bitmap is set directly. Nothing is applied if the view is gone or now
         * belongs to another task.
         */
        @Override
        public void onPostExecute(Object obj) {

            try {
                if (isCancelled()) {
                    obj = null;
                }

                ImageView imageView = getAttachedImageView();
                if (obj != null && imageView != null) {
                    if (obj instanceof Bitmap) {
                        imageView.setImageBitmap((Bitmap) obj);
                    } else if (obj instanceof String) {
                        File file = new File((String) obj);
                        GlideCache.with(context).load(file).into(imageView);
                    }

                } else {
                    MediaLog.LOG.e(TAG, "GetApkIconTask onPostExecute, result = " + obj + ", imageView = " + imageView);
                }
            } catch (Exception e) {
                MediaLog.LOG.e(TAG, "GetApkIconTask onPostExecute error: ", e);
            }
        }

        /**
         * Wakes every thread waiting on the pause lock; tasks that are still paused and not
         * cancelled loop back into wait.
         */
        @Override
        public void onCancelled() {
            synchronized (mPauseWorkLock) {
                super.onCancelled();
                mPauseWorkLock.notifyAll();
            }
        }

        /**
         * Returns the view only while its drawable still points at this task, so a result never
         * lands on a view that has since received a newer load or a cached bitmap.
         */
        private ImageView getAttachedImageView() {
            ImageView imageView = imageViewReference.get();
            GetLocalImgTask bitmapWorkerTask = getAttachedTask(imageView);
            if (this == bitmapWorkerTask) {
                return imageView;
            }
            return null;
        }
    }

    /**
     * Cache entry that pairs a bitmap with the ImageInfo it was built for, so lookups can pick the
     * matching variant.
     */
    public static class BitmapInfo {
        public ImageInfo imageInfo;
        public Bitmap bitmap;

        private BitmapInfo() {
        }
    }

    /**
     * Returns the input unchanged for 0 degrees or a null bitmap; otherwise it returns a new
     * rotated bitmap and recycles the input, so callers must not reuse the bitmap they passed in.
     */
    public static Bitmap rotateBitmap(final Bitmap bitmap, final int degree) {
        if (degree != 0 && bitmap != null) {
            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();

            final Matrix m = new Matrix();
            m.postRotate(degree);

            final Bitmap resultBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
            bitmap.recycle();
            return resultBmp;
        }

        return bitmap;
    }

}
