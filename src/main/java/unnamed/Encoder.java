package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import com.bumptech.glide.load.Options;

/**
 * Writes data to a file of the disk cache.
 */
public interface Encoder<T> {

    /** Writes the data to the file; returns whether it was written in full. */
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
