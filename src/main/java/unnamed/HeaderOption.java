package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The thread pools of the image loader (source, disk cache and animation work), each a Glide
 * executor of named threads.
 */
public final class HeaderOption implements ExecutorService {

    /**
     * Kind of image work a pool runs.
     */
    public enum Type {
        SOURCE,
        DISK_CACHE,
        ANIMATION
    }

    private final ExecutorService delegate;

    public HeaderOption(ExecutorService delegate) {
        this.delegate = delegate;
    }

    /**
     * A Glide executor of threadCount threads named after name, for the given kind of work.
     */
    public static GlideExecutor of(int threadCount, String name, Type type) {
        GlideExecutor.Builder builder;
        if (type == Type.DISK_CACHE) {
            builder = GlideExecutor.newDiskCacheBuilder();
        } else if (type == Type.ANIMATION) {
            builder = GlideExecutor.newAnimationBuilder();
        } else {
            builder = GlideExecutor.newSourceBuilder();
        }
        return builder.setThreadCount(threadCount).setName(name).build();
    }

    public static HeaderOption newSourceExecutor() {
        return new HeaderOption(GlideExecutor.newSourceExecutor());
    }

    public static HeaderOption newDiskExecutor() {
        return new HeaderOption(GlideExecutor.newDiskCacheExecutor());
    }

    public static HeaderOption newAnimationExecutor() {
        return new HeaderOption(GlideExecutor.newAnimationExecutor());
    }

    public static HeaderOption newUnlimitedSourceExecutor() {
        return new HeaderOption(GlideExecutor.newUnlimitedSourceExecutor());
    }

    @Override
    public void execute(@NonNull Runnable command) {
        delegate.execute(command);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @NonNull
    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @NonNull
    @Override
    public <T> Future<T> submit(@NonNull Callable<T> task) {
        return delegate.submit(task);
    }

    @NonNull
    @Override
    public <T> Future<T> submit(@NonNull Runnable task, T result) {
        return delegate.submit(task, result);
    }

    @NonNull
    @Override
    public Future<?> submit(@NonNull Runnable task) {
        return delegate.submit(task);
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks)
        throws InterruptedException {
        return delegate.invokeAll(tasks);
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks, long timeout,
        @NonNull TimeUnit unit) throws InterruptedException {
        return delegate.invokeAll(tasks, timeout, unit);
    }

    @NonNull
    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks)
        throws InterruptedException, ExecutionException {
        return delegate.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit)
        throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.invokeAny(tasks, timeout, unit);
    }
}
