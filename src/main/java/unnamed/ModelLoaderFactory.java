package unnamed;

import androidx.annotation.NonNull;

/**
 * Builds the loader for one (model, data) pair; a loader may take others from the registry to
 * delegate to.
 */
public interface ModelLoaderFactory<Model, Data> {

    @NonNull
    ModelLoaderEntry<Model, Data> build(@NonNull ModelLoaderRegistry registry);

    /**
     * Frees what the factory holds once it is taken out of the registry.
     */
    void teardown();
}
