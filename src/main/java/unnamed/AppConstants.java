package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Settings shared by the app's image views. Images are kept on disk as downloaded (DATA), so the
 * cached source file of a URL can be read back, for example to measure a picture's bounds.
 */
public final class AppConstants {

    public static final AppConstants INSTANCE = new AppConstants();

    public static final DiskCacheStrategy DISK_CACHE_STRATEGY = DiskCacheStrategy.DATA;

    private AppConstants() {
    }
}
