/*
 * Runs a cleanup step: it ensures a registry exists under the CleanupCallback key, clears the
 * shared CacheManager, then reports completion to the inherited listener with a new
 * CleanupCallback.
 */
package unnamed;

public class CleanupTask extends TypedTask<CleanupTask.CleanupArgs> {

    @Override
    public void execute(final CleanupArgs args) {
        final CleanupCallback callback = new CleanupCallback();

        KeyedInstanceCache.getOrCreate(CleanupCallback.CACHE_KEY);
        CacheManager.getInstance().clear();

        // 通知任务完成
        listener.onResult(callback);
    }

    public static class CleanupArgs implements TaskParam {
    }

    /**
     * 清理任务完成回调对象
     */
    public static class CleanupCallback implements TaskParam {
        public static final String CACHE_KEY = CleanupCallback.class.getName();
    }
}
