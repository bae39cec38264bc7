package unnamed;

/**
 * The image loader's disk cache: Glide's disk cache contract (its Factory and Writer included),
 * under the name the image code uses.
 */
public interface DiskCache extends com.bumptech.glide.load.engine.cache.DiskCache {

    /**
     * Writes an entry's data into the cache file it is given, as the image code's writers do.
     */
    interface Writer extends com.bumptech.glide.load.engine.cache.DiskCache.Writer {

        /** Writes the data to the file; returns whether it was written in full. */
        boolean writeToFile(@androidx.annotation.NonNull java.io.File file);

        @Override
        default boolean write(@androidx.annotation.NonNull java.io.File file) {
            return writeToFile(file);
        }
    }
}
