/*
 * Loads app icons into ImageViews off the main thread. Each icon is keyed either by a file path or
 * by "GetLocalAppIcon_PackageName_" plus a package name. loadIcon first checks an LRU bitmap cache
 * sized in kilobytes. On a miss it puts an AsyncIconDrawable, which weakly references a
 * LoadIconTask, into the view and runs that task on a single-thread executor. The task waits while
 * isPause is set, then decodeBitmap gets a Drawable from an archive, a cached icon file or an
 * installed package, rounds it and caches it. The result is shown only if the view still points at
 * that same task, so recycled views do not get stale icons.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AppIconLoader implements IconLoader {
    private static final String TAG = "LocalApkIcon";
    /**
     * One worker thread, so icon tasks decode one at a time in the order they were submitted.
     */
    public static final Executor executor = Executors.newFixedThreadPool(1, new IconThreadFactory());
    public static AppIconLoader instance;
    public Context context;
    public Bitmap defaultIcon;
    /**
     * While true, tasks block on lock in doInBackground before decoding; a blocked task leaves the
     * wait loop only when it is woken or interrupted and then finds the flag cleared or itself
     * cancelled.
     */
    public boolean isPause = false;
    public Bitmap loadingBitmap;
    /**
     * Monitor guarding the isPause check; waiting tasks sleep on this object.
     */
    public final Object lock = new Object();
    /**
     * Keys are the strings given to loadIcon; entry sizes are counted in kilobytes by
     * IconCache.sizeOf, matching calculateCacheSize.
     */
    public LruCache<String, Bitmap> memoryCache;

    /**
     * Synchronizing on the class keeps a single shared loader; it is built from the
     * ApplicationWrapper context, not from any caller's context.
     */
    public static IconLoader getInstance() {
        AppIconLoader appIconLoader;
        synchronized (AppIconLoader.class) {
            if (instance == null) {
                instance = new AppIconLoader(ApplicationWrapper.getInstance().getContext());
            }
            appIconLoader = instance;
        }
        return appIconLoader;
    }

    public static class IconThreadFactory implements ThreadFactory {
        public final AtomicInteger mCount;

        public IconThreadFactory() {
            this.mCount = new AtomicInteger(1);
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names threads "LocalApkIcon AsyncTask #1", "#2" and so on, counting from one.
            return new Thread(r, AppIconLoader.TAG + " AsyncTask #" + this.mCount.getAndIncrement());
        }
    }

    public AppIconLoader(Context context) {
        this.context = context;
        // Gives the cache 10% of the maximum heap.
        this.memoryCache = new IconCache(calculateCacheSize(0.1f));
        Resources res = context.getResources();
        // The placeholder is converted to a bitmap once and returned whenever no icon can be
        // loaded.
        this.defaultIcon = RoundIconUtil.drawableToBitmap(res.getDrawable(R.drawable.placeholder_base_market_icon));
    }

    public static class IconCache extends LruCache<String, Bitmap> {
        public IconCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(String key, Bitmap icon) {
            // Sizes are truncated kilobytes: a 96x96 ARGB_8888 bitmap is 36864 bytes, so it counts
            // as 36.
            if (SdkCheck.isByteCountSupported()) {
                return icon.getByteCount() / 1024;
            }
            // When getByteCount is not available, row bytes times height gives the same byte
            // total.
            return (icon.getRowBytes() * icon.getHeight()) / 1024;
        }
    }

    /**
     * Accepts 0.05 to 0.8 inclusive. For example, 0.1 with a 268435456-byte max heap gives
     * 26843545.6 / 1024 = 26214.4, which rounds to 26214 KB.
     */
    public int calculateCacheSize(float percent) {
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.05 and 0.8 (inclusive)");
        }
        // cache size in kilobytes, matching sizeOf
        return Math.round(percent * Runtime.getRuntime().maxMemory() / 1024.0f);
    }

    /**
     * An "apks" extension or no extension resolves through a previously cached icon file; anything
     * else, such as "a.apk", is parsed as a package archive.
     */
    public final Drawable loadDrawable(Context context, String filePath) {
        String fileExt = StringUtil.normalize(FileUtils.getExtension(filePath));
        if (!(fileExt.equalsIgnoreCase("apks") || fileExt.equalsIgnoreCase(""))) {
            return loadInstalledIcon(context, filePath);
        }
        return loadCachedDrawable(context, filePath);
    }

    @Nullable
    public final Drawable loadCachedDrawable(Context context, String filePath) {
        // Returns null when no cached icon file resolves or its bitmap cannot be loaded.
        String cachedIconPath = getCachedIconPath(filePath);
        if (StringEmptyChecker.isEmpty(cachedIconPath)) {
            return null;
        }
        Bitmap bitmap = ShortcutIconLoader.loadBitmap(context, cachedIconPath);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    @Nullable
    public String getCachedIconPath(String filePath) {
        // The file URI of the path is what CacheFileNames turns into the cached icon's file name.
        String exactPath = Uri.fromFile(new File(filePath)).toString();
        String cachedIconName = CacheFileNames.fromUri(exactPath);
        if (StringEmptyChecker.isEmpty(cachedIconName)) {
            LogUtil.d(TAG, "invalid filePath");
            return null;
        }
        StoragePath exticonStorage = AppStorage.getAppCachePath();
        if (exticonStorage == null) {
            LogUtil.d(TAG, "failed to getAppCachePath");
            return null;
        }
        // The cached icon must exist as a regular file at <app cache path>/exticon/<name>.
        File iconFile = new File(new File(exticonStorage.getPath(), "exticon"), cachedIconName);
        if (!iconFile.exists() || !iconFile.isFile()) {
            LogUtil.e(TAG, "iconCacheFile not exists or not file");
            return null;
        }
        try {
            // If canonicalizing fails, the method returns null instead of throwing.
            return iconFile.getCanonicalPath();
        } catch (Exception e) {
            LogUtil.d(TAG, "getCanonicalPath failed");
            return null;
        }
    }

    /**
     * Parses the archive's ApplicationInfo, then builds a Resources over a fresh AssetManager for
     * that archive. It reuses the app's display metrics and configuration, so the icon resolves
     * for the current density. An icon id of 0 means no icon, and any Exception yields null.
     */
    public static Drawable loadInstalledIcon(Context context, String filePath) {
        try {
            ApplicationInfo pkgInfo = parsePackageInfo(filePath);
            if (pkgInfo == null || pkgInfo.icon == 0) {
                return null;
            }
            Resources resOrg = context.getResources();
            return new Resources(createAssetManager(filePath), resOrg.getDisplayMetrics(), resOrg.getConfiguration()).getDrawable(pkgInfo.icon);
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable loadIconFromPackage(Context context, String packageName) {
        // Finds the installed package's ApplicationInfo and loads the icon from its sourceDir
        // archive; an unknown package gives null.
        ApplicationInfo appInfo = AppInfoUtil.getApplicationInfo(packageName, context, 8320);
        if (appInfo == null) {
            return null;
        }
        return loadInstalledIcon(context, appInfo.sourceDir);
    }

    /**
     * Uses reflection on the hidden PackageParser. From API 21 it calls a no-arg constructor and
     * parsePackage(File, int). Earlier levels construct the parser with the path and call
     * parsePackage(File, String, DisplayMetrics, int) with default metrics. The applicationInfo
     * field is then read from the parsed result, and reflection failures propagate to the caller.
     */
    public static ApplicationInfo parsePackageInfo(String path) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchFieldException {
        Object packageParserObj;
        Class<?> mPackageParser = Class.forName("android.content.pm.PackageParser");
        if (Build.VERSION.SDK_INT >= 21) {
            Object packageParser = mPackageParser.getConstructor(new Class[0]).newInstance(new Object[0]);
            Method methodParsePackage = mPackageParser.getDeclaredMethod("parsePackage", new Class[]{File.class, Integer.TYPE});
            packageParserObj = methodParsePackage.invoke(packageParser, new Object[]{new File(path), 0});
        } else {
            Object packageParser = mPackageParser.getConstructor(new Class[]{String.class}).newInstance(new Object[]{path});
            DisplayMetrics display = new DisplayMetrics();
            display.setToDefaults();
            Method methodParsePackage = mPackageParser.getDeclaredMethod("parsePackage", new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE});
            packageParserObj = methodParsePackage.invoke(packageParser, new Object[]{new File(path), path, display, 0});
        }
        if (packageParserObj != null) {
            return (ApplicationInfo) packageParserObj.getClass().getDeclaredField("applicationInfo").get(packageParserObj);
        }
        return null;
    }

    /**
     * Creates an AssetManager through its hidden constructor and registers the archive with
     * addAssetPath, ignoring that call's return value.
     */
    public static AssetManager createAssetManager(String dexPath) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        AssetManager am = (AssetManager) AssetManager.class.getConstructor(new Class[0]).newInstance(new Object[0]);
        Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", new Class[]{String.class});
        addAssetPath.invoke(am, new Object[]{dexPath});
        return am;
    }

    /**
     * Null or empty package names are ignored. The prefix added here is what decodeBitmap uses to
     * choose the package lookup.
     */
    @Override
    public void displayIcon(ImageView imageView, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            loadIcon("GetLocalAppIcon_PackageName_" + packageName, imageView);
        }
    }

    /**
     * Must run on the main thread, because it touches the view and starts an AsyncTask. The
     * placeholder drawable is set before the task starts, so getAttachedImageView can later match
     * the view to this task.
     */
    public void loadIcon(String data, ImageView imageView) {
        Bitmap value;
        LruCache<String, Bitmap> lruCache = this.memoryCache;
        if (lruCache != null) {
            value = lruCache.get(data);
        } else {
            value = null;
        }
        Bitmap bitmap = value;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (cancelPotentialWork(data, imageView)) {
            LoadIconTask task = new LoadIconTask(imageView);
            imageView.setImageDrawable(new AsyncIconDrawable(this.context.getResources(), this.loadingBitmap, task));
            task.executeOnExecutor(executor, new String[]{data});
        }
    }

    public Bitmap getBitmapFromCache(String data) {
        LruCache<String, Bitmap> lruCache = this.memoryCache;
        if (lruCache != null) {
            Bitmap bitmap = lruCache.get(data);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Returns null for a null view, a drawable of another type, or a task that has been garbage
     * collected.
     */
    public static LoadIconTask getLoadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncIconDrawable) {
                return ((AsyncIconDrawable) drawable).getLoadTask();
            }
        }
        return null;
    }

    public static class AsyncIconDrawable extends BitmapDrawable {
        /**
         * Weak reference, so the drawable in the view does not keep a finished or cancelled task
         * alive.
         */
        public final WeakReference<LoadIconTask> taskRef;

        public AsyncIconDrawable(Resources res, Bitmap bitmap, LoadIconTask task) {
            super(res, bitmap);
            this.taskRef = new WeakReference<>(task);
        }

        public LoadIconTask getLoadTask() {
            return this.taskRef.get();
        }
    }

    /**
     * Returns false only when the bound task has started and loads the same key. A task still
     * queued has a null filePath, so it is cancelled and replaced even for the same key.
     * cancel(true) also interrupts a task waiting on the pause lock.
     */
    public final boolean cancelPotentialWork(String data, ImageView imageView) {
        LoadIconTask loadTask = getLoadTask(imageView);
        if (loadTask == null) {
            return true;
        }
        String filePath = loadTask.filePath;
        if (filePath != null) {
            if (filePath.equals(data)) {
                return false;
            }
        }
        loadTask.cancel(true);
        return true;
    }

    /**
     * With isToRoundBitmap, the cache is checked first and rounded results are stored. Running out
     * of memory while loading falls back to the default icon. Running out of memory later returns
     * null, and onPostExecute ignores null, so the view keeps its placeholder.
     */
    public final Bitmap decodeBitmap(String data, boolean isToRoundBitmap) {
        Drawable drawable;
        try {
            if (isToRoundBitmap) {
                Bitmap bitmapFromCache = getBitmapFromCache(data);
                Bitmap bitmap = bitmapFromCache;
                if (bitmapFromCache != null) {
                    return bitmap;
                }
            }
            boolean iconFound = true;
            boolean isValidLocalApkIcon = false;
            try {
                if (!data.startsWith("GetLocalAppIcon_PackageName_")) {
                    Drawable fileDrawable = loadDrawable(this.context, data);
                    drawable = fileDrawable;
                    if (fileDrawable != null) {
                        isValidLocalApkIcon = true;
                    }
                } else {
                    // strip the package name prefix
                    String packageName = SafeString.substring(data, 28);
                    Drawable packageDrawable = null;
                    try {
                        packageDrawable = loadIconFromPackage(this.context, packageName);
                        if (packageDrawable == null) {
                            iconFound = false;
                        }
                    } catch (Exception e) {
                        iconFound = false;
                    }
                    isValidLocalApkIcon = iconFound;
                    drawable = packageDrawable;
                }
            } catch (OutOfMemoryError e2) {
                drawable = null;
            }
            if (drawable != null) {
                Bitmap roundIcon = RoundIconUtil.createRoundIcon(this.context, RoundIconUtil.drawableToBitmap(drawable), isToRoundBitmap);
                // Only non-null rounded results are cached, and only when rounding was requested.
                if (roundIcon != null && isToRoundBitmap) {
                    this.memoryCache.put(data, roundIcon);
                }
                return roundIcon;
            } else if (isValidLocalApkIcon) {
                this.memoryCache.put(data, this.defaultIcon);
                return this.defaultIcon;
            } else {
                // Not cached, so a later request for the same key tries loading again.
                return this.defaultIcon;
            }
        } catch (OutOfMemoryError e3) {
            LogUtil.d(TAG, "getBitmap OutOfMemoryError");
            return null;
        }
    }

    /**
     * Inner class, so it shares the loader's lock, pause flag and decodeBitmap.
     */
    public class LoadIconTask extends AsyncTask<String, Void, Bitmap> {
        public String filePath;
        public final WeakReference<ImageView> imageViewRef;

        public LoadIconTask(ImageView imageView) {
            this.imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // filePath is recorded when work starts; cancelPotentialWork compares it.
            // String.valueOf turns a null key into the text "null".
            this.filePath = params[0];
            String fileExt = String.valueOf(this.filePath);
            synchronized (AppIconLoader.this.lock) {
                while (AppIconLoader.this.isPause && !isCancelled()) {
                    try {
                        AppIconLoader.this.lock.wait();
                    } catch (InterruptedException e) {
                        LogUtil.d(AppIconLoader.TAG, "doInBackground(String... params) " + e.toString());
                    }
                }
            }
            // Always requests rounding, so every result goes through the memory cache.
            return AppIconLoader.this.decodeBitmap(fileExt, true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            try {
                Bitmap value = bitmap;
                // A cancelled task's result is dropped even if decoding finished.
                if (isCancelled()) {
                    value = null;
                }
                ImageView imageView = getAttachedImageView();
                if (!(value == null || imageView == null)) {
                    imageView.setImageBitmap(value);
                }
            } catch (Exception e) {
                LogUtil.d(AppIconLoader.TAG, "GetApkIconTask onPostExecute error: " + e.toString());
            }
        }

        /**
         * Returns the view only if it still exists and its drawable is still bound to this task; a
         * later loadIcon on the same view makes this return null.
         */
        public final ImageView getAttachedImageView() {
            ImageView imageView = this.imageViewRef.get();
            if (this == AppIconLoader.getLoadTask(imageView)) {
                return imageView;
            }
            return null;
        }
    }
}
