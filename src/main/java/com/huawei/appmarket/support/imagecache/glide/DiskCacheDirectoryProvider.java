package com.huawei.appmarket.support.imagecache.glide;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Names the directory of the image disk cache.
 */
public interface DiskCacheDirectoryProvider extends DiskLruCacheFactory.CacheDirectoryGetter {

    @Override
    File getCacheDirectory();
}
