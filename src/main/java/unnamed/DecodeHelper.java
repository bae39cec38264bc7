package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.load.Options;

/**
 * The state of one image decode as the cache loaders read it: what is loaded (model and the
 * classes to decode and transcode to), at which size, with which options, transformations and
 * signature, and where the loaders, load paths and disk cache are found.
 */
public final class DecodeHelper<Transcode> {

    /** Finds model loaders and load paths for the decode (the image loader's registry). */
    public interface LoaderLookup {

        /** The loaders that can load data from the model (here a cache file). */
        @NonNull
        List<ModelLoaderEntry<File, ?>> getModelLoaders(@NonNull File model);

        /** Whether data of the class can be decoded to the resource class and transcoded. */
        boolean hasLoadPath(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass,
                            @NonNull Class<?> transcodeClass);

        /** The resource classes that data of the model can be decoded to on the way to the transcode class. */
        @NonNull
        List<Class<?>> getRegisteredResourceClasses(@NonNull Class<?> modelClass, @NonNull Class<?> resourceClass,
                                                    @NonNull Class<?> transcodeClass);

        /** The keys under which the model's data may be cached (its source key and alternates). */
        @NonNull
        List<Key> getCacheKeys(@NonNull Object model);
    }

    private Object model;
    private Class<?> resourceClass;
    private Class<Transcode> transcodeClass;
    private int width;
    private int height;
    private Key signature;
    private Options options;
    private Map<Class<?>, Transformation<?>> transformations;
    private Priority2 priority;
    private ArrayPool arrayPool;
    private DiskCache diskCache;
    private LoaderLookup loaderLookup;

    private List<Key> cacheKeys;
    private List<Class<?>> registeredResourceClasses;

    public Class<?> getModelClass() {
        return model.getClass();
    }

    public Class<Transcode> getTranscodeClass() {
        return transcodeClass;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Key getSignature() {
        return signature;
    }

    public Options getOptions() {
        return options;
    }

    public Priority2 getPriority() {
        return priority;
    }

    public ArrayPool getArrayPool() {
        return arrayPool;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    /**
     * The transformation for the resource class: one registered for the class itself or for a
     * superclass of it, or null when the resource is not transformed.
     */
    @SuppressWarnings("unchecked")
    public <Z> Transformation<Z> getTransformation(Class<Z> resourceClass) {
        if (transformations == null) {
            return null;
        }
        Transformation<Z> result = (Transformation<Z>) transformations.get(resourceClass);
        if (result == null) {
            for (Map.Entry<Class<?>, Transformation<?>> entry : transformations.entrySet()) {
                if (entry.getKey().isAssignableFrom(resourceClass)) {
                    result = (Transformation<Z>) entry.getValue();
                    break;
                }
            }
        }
        return result;
    }

    /** The cache keys of the model, looked up once per decode. */
    public List<Key> getCacheKeys() {
        if (cacheKeys == null) {
            cacheKeys = loaderLookup == null ? Collections.<Key>emptyList()
                : new ArrayList<>(loaderLookup.getCacheKeys(model));
        }
        return cacheKeys;
    }

    /** The resource classes the model's data can be decoded to, looked up once per decode. */
    public List<Class<?>> getRegisteredResourceClasses() {
        if (registeredResourceClasses == null) {
            registeredResourceClasses = loaderLookup == null ? Collections.<Class<?>>emptyList()
                : loaderLookup.getRegisteredResourceClasses(model.getClass(), resourceClass, transcodeClass);
        }
        return registeredResourceClasses;
    }

    public List<ModelLoaderEntry<File, ?>> getModelLoaders(File file) {
        return loaderLookup == null ? Collections.<ModelLoaderEntry<File, ?>>emptyList()
            : loaderLookup.getModelLoaders(file);
    }

    public boolean hasLoadPath(Class<?> dataClass) {
        return loaderLookup != null && loaderLookup.hasLoadPath(dataClass, resourceClass, transcodeClass);
    }
}
