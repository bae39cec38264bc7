/*
 * obtain takes a queued entry, or calls create() when the queue is empty. recycle keeps at most
 * POOL_SIZE (20) entries and silently drops any extra.
 */
package unnamed;

import java.util.Queue;

/**
 * A simple pool of reusable objects.
 *
 */
public abstract class ObjectPool<T extends Poolable> {

    private static final int POOL_SIZE = 20;

    public final Queue<T> pool = BitmapUtils.createQueue(POOL_SIZE);

    public void recycle(T entry) {
        if (pool.size() < POOL_SIZE) {
            pool.offer(entry);
        }
    }

    public T obtain() {
        T entry = pool.poll();
        if (entry == null) {
            entry = create();
        }
        return entry;
    }

    public abstract T create();

}
