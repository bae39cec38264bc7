/*
 * An encoder of Glide resources that also chooses a disk cache strategy from the given options.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;

public interface DataLoaderFactory<T> extends Encoder<Resource<T>> {

    @NonNull
    DiskCacheStrategy build(@NonNull Options options);
}
