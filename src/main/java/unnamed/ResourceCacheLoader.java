/*
 * Looks for an already transformed resource in the disk cache and, on a hit, starts fetching it
 * from the cached file. startNext walks each pair of source key and resource class and builds a
 * DataCacheKey from it plus the request's signature, size, transformation and options. A cache hit
 * supplies the file's model loaders, which are tried until one gives a fetcher with a load path.
 * The cursors live in fields, so a later startNext resumes where the last one stopped.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

public class ResourceCacheLoader implements DataFetcherGenerator, DataFetcher.DataCallback<Object> {

    public final DecodeHelper<?> decodeHelper;
    public final Callback callback;
    public int sourceIndex;
    /**
     * Starts at -1 so that the first increment selects class 0 of source 0.
     */
    public int resourceClassIndex = -1;
    public Key sourceKey;
    public List<ModelLoaderEntry<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    public volatile ModelLoaderEntry.LoadData<?> loadData;
    public File cacheFile;
    public DataCacheKey currentKey;

    public ResourceCacheLoader(DecodeHelper<?> decodeHelper, Callback cb) {
        this.decodeHelper = decodeHelper;
        this.callback = cb;
    }

    @Override
    public boolean startNext() {
        List<Key> sourceIds = decodeHelper.getCacheKeys();
        if (sourceIds.isEmpty()) {
            return false;
        }
        List<Class<?>> resourceClasses = decodeHelper.getRegisteredResourceClasses();
        // With no resource classes nothing can be cached. A File transcode target then just yields
        // false instead of throwing.
        if (resourceClasses.isEmpty()) {
            if (File.class.equals(decodeHelper.getTranscodeClass())) {
                return false;
            }
            throw new IllegalStateException(
                    "Failed to find any load path from "
                            + decodeHelper.getModelClass()
                            + " to "
                            + decodeHelper.getTranscodeClass());
        }
        // For 2 keys and 3 classes the order is (0,0),(0,1),(0,2),(1,0),(1,1),(1,2), then false. A
        // cache miss keeps the previous, exhausted loader list, so the loop goes on; a hit with an
        // empty list does too.
        while (modelLoaders == null || !hasNextModelLoader()) {
            resourceClassIndex++;
            if (resourceClassIndex >= resourceClasses.size()) {
                sourceIndex++;
                if (sourceIndex >= sourceIds.size()) {
                    return false;
                }
                resourceClassIndex = 0;
            }

            Key sourceId = sourceIds.get(sourceIndex);
            Class<?> resourceClass = resourceClasses.get(resourceClassIndex);
            Transformation<?> transformation = decodeHelper.getTransformation(resourceClass);
            currentKey =
                    new DataCacheKey(
                            decodeHelper.getArrayPool(),
                            sourceId,
                            decodeHelper.getSignature(),
                            decodeHelper.getWidth(),
                            decodeHelper.getHeight(),
                            transformation,
                            resourceClass,
                            decodeHelper.getOptions());
            cacheFile = decodeHelper.getDiskCache().get(currentKey);
            if (cacheFile != null) {
                this.sourceKey = sourceId;
                modelLoaders = decodeHelper.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }
        loadData = null;
        boolean started = false;
        // Loaders whose data class has no load path are skipped. modelLoaderIndex already points
        // past the started loader, so a resumed call tries the next one.
        while (!started && hasNextModelLoader()) {
            ModelLoaderEntry<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData =
                    modelLoader.buildLoadData(
                            cacheFile,
                            decodeHelper.getWidth(),
                            decodeHelper.getHeight(),
                            decodeHelper.getOptions());
            if (loadData != null && decodeHelper.hasLoadPath(loadData.fetcher.getDataClass())) {
                started = true;
                loadData.fetcher.loadData(decodeHelper.getPriority(), this);
            }
        }
        return started;
    }

    public final boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void cancel() {
        // Reads the volatile field once, so a concurrent change of loadData cannot slip in between
        // the null check and the cancel.
        ModelLoaderEntry.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // Success is keyed by the source id of the hit, while failure below is keyed by the full
        // cache key.
        callback.onDataFetcherReady(
                sourceKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE, currentKey);
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        callback.onDataFetcherFailed(
                currentKey,
                e,
                loadData.fetcher,
                DataSource.RESOURCE_DISK_CACHE);
    }

}
