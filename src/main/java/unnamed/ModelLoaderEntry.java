package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import java.util.Collections;
import java.util.List;

/**
 * Turns a model (a file, a URI, a URL) into the fetcher that loads its data.
 *
 * @param <Model> the type of the model
 * @param <Data> the type of the data the fetcher loads
 */
public interface ModelLoaderEntry<Model, Data> {

    /**
     * The keys and the fetcher for the model at the given size, or null when this loader can't
     * load it.
     */
    @Nullable
    LoadData<Data> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options);

    /**
     * Whether this loader takes the model at all.
     */
    boolean isHttpUri(@NonNull Model model);

    /**
     * What one load needs: the key of the source, keys the same data may also be cached under, and
     * the fetcher.
     */
    class LoadData<Data> {
        public final Key sourceKey;
        public final List<Key> alternateKeys;
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull Key sourceKey, @NonNull DataFetcher<Data> fetcher) {
            this(sourceKey, Collections.<Key>emptyList(), fetcher);
        }

        public LoadData(@NonNull Key sourceKey, @NonNull List<Key> alternateKeys,
                @NonNull DataFetcher<Data> fetcher) {
            this.sourceKey = Preconditions2.checkNotNull(sourceKey);
            this.alternateKeys = Preconditions2.checkNotNull(alternateKeys);
            this.fetcher = Preconditions2.checkNotNull(fetcher);
        }
    }
}
