/*
 * Produces image data from the disk data cache. startNext walks the cache keys, looks each one up
 * with the helper's signature, and on a hit tries the model loaders for the cached file. It stops
 * at the first loader whose load data has a load path. The fetcher then reports back through the
 * DataCallback methods here, which forward to the FetcherReadyCallback tagged DATA_DISK_CACHE.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

public class SourceFileFetcher implements DataFetcherGenerator, DataFetcher.DataCallback<Object> {

  public final List<Key> keys;
  public final DecodeHelper<?> helper;
  public final DataFetcherGenerator.FetcherReadyCallback callback;

  /**
   * Starts at -1 so that the first increment in startNext selects key 0.
   */
  public int keyIndex = -1;
  public Key currentKey;
  public List<ModelLoaderEntry<File, ?>> sourceFiles;
  public int sourceIndex;
  public volatile ModelLoaderEntry.LoadData<?> loadData;
  public File cacheFile;

  public SourceFileFetcher(DecodeHelper<?> helper, DataFetcherGenerator.FetcherReadyCallback cb) {
    this(helper.getCacheKeys(), helper, cb);
  }

  public SourceFileFetcher(List<Key> keys, DecodeHelper<?> helper, DataFetcherGenerator.FetcherReadyCallback cb) {
    this.keys = keys;
    this.helper = helper;
    this.callback = cb;
  }

  @Override
  public boolean startNext() {
    // A cache miss leaves sourceFiles as the previous, exhausted list, so the loop moves on to the
    // next key. Once a file's loaders are being tried, the call returns their outcome, which is
    // false if none started. Example: keys [A, B] where A misses and B hits, B's first loader
    // returns null and its second has a path; the call returns true.
    while (true) {
      boolean started = false;
      if (sourceFiles != null && hasNextModelLoader()) {
        loadData = null;
        while (!started && hasNextModelLoader()) {
          ModelLoaderEntry<File, ?> modelLoader = sourceFiles.get(sourceIndex++);
          loadData =
              modelLoader.buildLoadData(
                  cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
          if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
            started = true;
            loadData.fetcher.loadData(helper.getPriority(), this);
          }
        }
        return started;
      }

      keyIndex++;
      if (keyIndex >= keys.size()) {
        return false;
      }

      Key sourceKey = keys.get(keyIndex);

      Key originalKey = new DataCacheKey(sourceKey, helper.getSignature());
      cacheFile = helper.getDiskCache().get(originalKey);
      if (cacheFile != null) {
        this.currentKey = sourceKey;
        sourceFiles = helper.getModelLoaders(cacheFile);
        sourceIndex = 0;
      }
    }
  }

  public final boolean hasNextModelLoader() {
    return sourceIndex < sourceFiles.size();
  }

  @Override
  public void cancel() {
    // The volatile field is copied once, so the null check and the cancel act on the same object.
    ModelLoaderEntry.LoadData<?> local = loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  @Override
  public void onDataReady(Object data) {
    // The same currentKey is passed as both the source key and the attempted key.
    callback.onDataFetcherReady(
        currentKey,
        data,
        loadData.fetcher,
        DataSource.DATA_DISK_CACHE,
        currentKey);
  }

  @Override
  public void onLoadFailed(@NonNull Exception e) {
    callback.onDataFetcherFailed(currentKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
  }
}
