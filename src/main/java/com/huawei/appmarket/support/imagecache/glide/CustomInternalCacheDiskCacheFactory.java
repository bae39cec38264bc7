package com.huawei.appmarket.support.imagecache.glide;

import android.content.Context;

import java.io.File;

import unnamed.DiskCache;
import unnamed.DiskCacheFactory;
import unnamed.ImageDiskCacheBuilder;

/**
 * A DiskCacheFactory that builds a disk cache in the internal cache directory with a specified maximum size in bytes.
 */
public class CustomInternalCacheDiskCacheFactory extends DiskCacheFactory {
	/**
	 * build() reads this provider and never asks the superclass, so a change to the directory has
	 * to be made here.
	 */
	public DiskCacheDirectoryProvider cacheDirProvider;
	public final int diskCacheSize;

	public CustomInternalCacheDiskCacheFactory(Context context) {
		// 262144000 bytes is 250 * 1024 * 1024, which is 250 MB.
		this(context, "image_manager_disk_cache", 262144000);
	}

	public CustomInternalCacheDiskCacheFactory(Context context, int diskCacheSize) {
		this(context, "image_manager_disk_cache", diskCacheSize);
	}

	public CustomInternalCacheDiskCacheFactory(Context context, String diskCacheName, int diskCacheSize) {
		super(new CacheDirectoryProvider(context, diskCacheName), diskCacheSize);
		cacheDirProvider = new CacheDirectoryProvider(context, diskCacheName);
		this.diskCacheSize = diskCacheSize;
	}

	@Override
	public DiskCache build() {
		File cacheDir = cacheDirProvider.getCacheDirectory();
        if (cacheDir == null) {
            // Returning null means no disk cache gets built.
            return null;
        }
        // mkdirs() also returns false when the directory already exists. The extra checks let an
        // existing directory through but reject a failed create or a plain file at that path.
        if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
            return null;
        }
        return ImageDiskCacheBuilder.create(cacheDir, diskCacheSize);
	}

	/**
	 * A disk cache directory provider that provides a single cache directory.
	 */
	public static class CacheDirectoryProvider implements DiskCacheDirectoryProvider {
        public final File cacheDir;
        public final String cacheSubDir;

        public CacheDirectoryProvider(Context context, String cacheSubDir) {
            this.cacheDir = context.getCacheDir();
            this.cacheSubDir = cacheSubDir;
        }

        /**
         * Returns the sub directory of the cache directory, or the cache directory itself when no sub directory is set.
         */
        @Override
        public File getCacheDirectory() {
            if (cacheDir == null) {
                return null;
            }
            // With the default name this resolves to <cacheDir>/image_manager_disk_cache.
            if (cacheSubDir != null) {
                return new File(cacheDir, cacheSubDir);
            }
            return cacheDir;
        }
    }
}
