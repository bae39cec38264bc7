/*
 * Configures Glide as a GlideModule. applyOptions sizes the memory cache and bitmap pool from
 * Glide's MemorySizeCalculator, scales each by 1.5 and caps it by Android version. It also sets a
 * source executor of at most 8 threads, picks the decode format from total device memory and
 * installs a 50 MB internal disk cache. registerComponents swaps the loader for StringUrl models
 * so they are read as input streams through StreamModelLoader. Glide reads these options while it
 * builds its instance, so they stay fixed for that instance.
 */
package com.huawei.appmarket.support.imagecache.glide;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.InputStream;
import java.util.Locale;

import unnamed.BitmapPoolWrapper;
import unnamed.BuildInfo;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import unnamed.HeaderOption;
import unnamed.IdRes2;
import unnamed.Logger2;
import unnamed.MemoryCacheWrapper;
import unnamed.StreamModelLoader;
import unnamed.StringUrl;
import unnamed.TagHelper;

public class GlideConfiguration implements GlideModule {
    private static final long ONE_MB = 1024L * 1024L;

    /**
     * These act as upper bounds, because the getters below take Math.min. The A8O pair is used
     * below Android 8.0 and the OTHER pair from 8.0 on.
     */
    private static final long MIN_BITMAP_POOL_A8O = 32 * ONE_MB;
    private static final long MIN_BITMAP_POOL_OTHER = 16 * ONE_MB;
    private static final long MIN_MEMORY_CACHE_A8O = 16 * ONE_MB;
    private static final long MIN_MEMORY_CACHE_OTHER = 32 * ONE_MB;

    private static final long DEFAULT_DISK_CACHE_SIZE = 50 * ONE_MB;
    private static final int DEFAULT_THREAD_COUNT = 8;

    /**
     * Memory cache coefficient，default is 1.5f which means memory cache size will be 1.5 times of the formula.
     */
    private static final float MEMORY_CALCULATOR_COEFFICIENT = 1.5f;

    @Override
    public void applyOptions(final @NonNull Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        long memoryCacheSize = getMemoryCacheSize(calculator);
        long pool = getBitmapPoolSize(calculator);
        Logger2.d("GlideConfiguration",
                String.format(Locale.ENGLISH, "applyOptions: "
                        + "calc.getMemoryCacheSize:%s calc.getBitmapPoolSize:%s realMemoryCacheSize:%s realBitmapPoolSize:%s",
                calculator.getMemoryCacheSize(), calculator.getBitmapPoolSize(), memoryCacheSize, pool));
        builder.setMemoryCache(new MemoryCacheWrapper(memoryCacheSize));
        builder.setSourceExecutor(HeaderOption.of(getThreadCount(), "hw_source", HeaderOption.Type.SOURCE));
        builder.setBitmapPool(new BitmapPoolWrapper(pool));
        builder.setDefaultRequestOptions(RequestOptions.formatOf(getDecodeFormat()));
        // 50 MB is 52428800 bytes, which fits in an int, so the cast loses nothing.
        builder.setDiskCache(new CustomInternalCacheDiskCacheFactory(context, (int) DEFAULT_DISK_CACHE_SIZE));
        TagHelper.apply(IdRes2.glide_tag_id);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops any loaders already registered for StringUrl to InputStream and installs
        // only this factory.
        registry.replace(StringUrl.class, InputStream.class, new StreamModelLoader.InputStreamFactory());
    }

    /**
     * Memory cache size: 1.5 times the calculated size, capped at 16M below Android 8.0 and at 32M otherwise.
     */
    public final long getMemoryCacheSize(final MemorySizeCalculator calculator) {
        // Example: a calculated size of 20 MB becomes 30 MB. Below Android 8.0 the 16 MB cap wins;
        // from 8.0 on the result stays 30 MB because it is under 32 MB.
        long realMemoryCacheSize = (long) (calculator.getMemoryCacheSize() * MEMORY_CALCULATOR_COEFFICIENT);
        long minMemoryCache;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            minMemoryCache = MIN_MEMORY_CACHE_A8O;
        } else {
            minMemoryCache = MIN_MEMORY_CACHE_OTHER;
        }

        return Math.min(minMemoryCache, realMemoryCacheSize);
    }

    /**
     * Bitmap pool size: 1.5 times the calculated size, capped at 32M below Android 8.0 and at 16M otherwise.
     */
    public final long getBitmapPoolSize(final MemorySizeCalculator calculator) {
        // Example: a calculated pool of 12 MB becomes 18 MB. Below Android 8.0 it stays 18 MB,
        // under the 32 MB cap; from 8.0 on it is cut to 16 MB.
        long realBitmapPoolSize = (long) (calculator.getBitmapPoolSize() * MEMORY_CALCULATOR_COEFFICIENT);
        long minBitmapPool;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            minBitmapPool = MIN_BITMAP_POOL_A8O;
        } else {
            minBitmapPool = MIN_BITMAP_POOL_OTHER;
        }

        return Math.min(minBitmapPool, realBitmapPoolSize);
    }

    public final int getThreadCount() {
        // A 4-core device gets 4 threads and a 10-core device gets 8.
        return Math.min(DEFAULT_THREAD_COUNT, Runtime.getRuntime().availableProcessors());
    }

    public static DecodeFormat getDecodeFormat() {
        DecodeFormat config = DecodeFormat.PREFER_ARGB_8888;
        long totalMemorySizeKb = BuildInfo.getTotalMemory(ApplicationWrapper.getInstance().getContext());
        // Divides by 1024 * 1024 and rounds up. A reading of 3000000 gives 2.86, which rounds to
        // 3; that is below 4 and selects RGB_565. A reading of 4194304 gives exactly 4 and keeps
        // ARGB_8888.
        int totalMemorySize = (int) Math.ceil(totalMemorySizeKb / (double) ONE_MB);
        Logger2.d("GlideConfiguration", "totalMemorySizeKb= " + totalMemorySizeKb + " totalMemorySize=" + totalMemorySize);
        if (totalMemorySize < 4) { // 4G
            config = DecodeFormat.PREFER_RGB_565;
        }
        Logger2.d("GlideConfiguration", "config= " + config);
        return config;
    }
}
