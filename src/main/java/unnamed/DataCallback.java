package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Told by a {@link Fetcher} when its data is loaded or its load failed.
 */
public interface DataCallback<T> {

    /** The loaded data, or null if there was none. */
    void onDataReady(@Nullable T data);

    void onLoadFailed(@NonNull Exception e);
}
