package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;

/**
 * Looks for data of an image load in one place (a cache, the source) by trying model loaders in
 * turn, and tells its callback what it found.
 */
public interface DataFetcherGenerator {

    /** Told when a fetcher started by a generator has its data, or failed. */
    interface FetcherReadyCallback {

        void onDataFetcherReady(Key sourceKey, @Nullable Object data, Fetcher<?> fetcher,
                                DataSource dataSource, Key attemptedKey);

        void onDataFetcherFailed(Key attemptedKey, Exception e, Fetcher<?> fetcher, DataSource dataSource);
    }

    /**
     * Starts the next fetcher that can load the data; returns false when none is left to try.
     */
    boolean startNext();

    /** Stops the fetcher that is running, if any. */
    void cancel();
}
