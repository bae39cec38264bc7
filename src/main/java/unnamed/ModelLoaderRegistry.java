package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The loader factories by (model class, data class), in the order they were added; a loader for a
 * pair comes from the first factory whose model class takes the model and whose data class is
 * the one asked for.
 */
public class ModelLoaderRegistry {

    private final List<Entry<?, ?>> entries = new ArrayList<>();

    /**
     * The loader of the first matching factory.
     *
     * @throws IllegalStateException when no factory is registered for the pair
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> ModelLoaderEntry<Model, Data> build(@NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass) {
        for (Entry<?, ?> entry : entries) {
            if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                return (ModelLoaderEntry<Model, Data>) entry.factory.build(this);
            }
        }
        throw new IllegalStateException("No model loader for " + modelClass + " and " + dataClass);
    }

    private static final class Entry<Model, Data> {
        final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        Entry(Class<Model> modelClass, Class<Data> dataClass,
                ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }
}
