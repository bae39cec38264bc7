package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;

/**
 * The media cache of the video player: one cache in the app's cache directory, shared by every
 * video (a cache directory can be opened only once per process), least recently used parts
 * evicted above 100 MB.
 */
public final class CacheFactory {

    public static final Companion Companion = new Companion();

    private static final long MAX_CACHE_SIZE = 100L * 1024 * 1024;

    private static Cache cache;

    private CacheFactory() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The cache for a video url; every url shares the one cache, keyed inside it by url.
         */
        public Cache getCache(String url) {
            synchronized (CacheFactory.class) {
                if (cache == null) {
                    Context context = ApplicationWrapper.getInstance().getContext();
                    File dir = new File(context.getCacheDir(), "video_cache");
                    cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE),
                            new StandaloneDatabaseProvider(context));
                }
                return cache;
            }
        }
    }
}
