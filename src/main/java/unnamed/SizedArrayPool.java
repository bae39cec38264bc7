package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/**
 * An array pool of at most the given number of bytes; the least recently used arrays are dropped
 * beyond it.
 */
public final class SizedArrayPool implements ArrayPool {

    private final LruArrayPool pool;

    public SizedArrayPool(int maxSizeInBytes) {
        pool = new LruArrayPool(maxSizeInBytes);
    }

    @Override
    public <T> void put(T array) {
        pool.put(array);
    }

    @Deprecated
    @Override
    public <T> void put(T array, Class<T> arrayClass) {
        pool.put(array);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return pool.getExact(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        pool.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }
}
