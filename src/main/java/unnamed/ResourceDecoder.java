package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import java.io.IOException;

/**
 * Decodes a source of type T into a resource of type Z at the given size. A decoder says whether
 * it takes a source either as handles or as canDecode; handles leads to canDecode, which declines
 * unless overridden.
 */
public interface ResourceDecoder<T, Z> {

    default boolean handles(@NonNull T source, @NonNull Options options) throws IOException {
        return canDecode(source, options);
    }

    default boolean canDecode(@NonNull T source, @NonNull Options options) throws IOException {
        return false;
    }

    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options) throws IOException;
}
