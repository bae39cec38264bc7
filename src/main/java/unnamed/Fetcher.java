package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

/**
 * Loads one piece of data (a stream, a file descriptor, ...) for an image load.
 */
public interface Fetcher<T> {

    /**
     * Starts loading; the callback is told the result, possibly on another thread.
     */
    void loadData(@NonNull Priority2 priority, @NonNull DataCallback<? super T> callback);

    /** Frees what the load opened; called once the data has been used. */
    void cleanup();

    /** Stops a running load if possible. */
    void cancel();

    @NonNull
    Class<T> getDataClass();

    /** Where the data comes from (network, local, cache). */
    @NonNull
    DataSource getDataSource();
}
