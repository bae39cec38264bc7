package unnamed;

/**
 * What the image loads run on: the memory cache, the disk cache, the thread pools of disk, source
 * and animation work, and whether resources in use are kept while their requests still hold them.
 */
public final class LoadEngine {

    public final MemoryCache memoryCache;
    public final DiskCache.Factory diskCacheFactory;
    public final HeaderOption diskCacheExecutor;
    public final HeaderOption sourceExecutor;
    public final HeaderOption sourceUnlimitedExecutor;
    public final HeaderOption animationExecutor;
    public final boolean isActiveResourceRetentionAllowed;

    public LoadEngine(MemoryCache memoryCache, DiskCache.Factory diskCacheFactory,
            HeaderOption diskCacheExecutor, HeaderOption sourceExecutor, HeaderOption sourceUnlimitedExecutor,
            HeaderOption animationExecutor, boolean isActiveResourceRetentionAllowed) {
        this.memoryCache = memoryCache;
        this.diskCacheFactory = diskCacheFactory;
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.isActiveResourceRetentionAllowed = isActiveResourceRetentionAllowed;
    }
}
