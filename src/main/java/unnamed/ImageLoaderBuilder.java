/*
 * Collects optional image-loading components and turns them into a GlideCache. build fills every
 * unset component with a default, sizing the pools and memory cache from a MemorySizeCalculator.
 * It then assembles a LoadEngine from the memory cache, disk cache factory and executors, and
 * passes everything to the GlideCache constructor. Defaults are stored back into this builder, so
 * a second build call reuses the same engine, pools and executors.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ImageLoaderBuilder {
  public final Map<Class<?>, Transcoder<?, ?>> transcoders = new ArrayMap<>();
  public ArrayPool arrayPool;
  public BitmapPool bitmapPool;
  public DiskCache.Factory diskCacheFactory;
  public LoadEngine engine;
  public HeaderOption animationExecutor;
  public HeaderOption diskExecutor;
  public HeaderOption sourceExecutor;
  public MemorySizeCalculator memorySizeCalculator;
  public ConnectivityMonitorFactory connectivityFactory;
  /**
   * Passed unchanged to GlideCache. Nothing here bounds the value.
   */
  public int threadCount = 4;
  /**
   * The default factory returns a new RequestOptions on each build() call.
   */
  public GlideCache.RequestOptionsFactory defaultRequestOptionsFactory =
      new GlideCache.RequestOptionsFactory() {
        @NonNull
        @Override
        public RequestOptions build() {
          return new RequestOptions();
        }
      };
  public MemoryCache memoryCache;
  public boolean isMemoryCacheEnabled;
  @Nullable public List<ResourceLoadListener<Object>> defaultRequestListeners;
  public boolean isLogEnabled;
  public boolean isHardwareEnabled;

  @Nullable public RequestManagerProvider.Factory loadListenerFactory;

  @NonNull
  public ImageLoaderBuilder setBitmapPool(@Nullable BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
    return this;
  }

  @NonNull
  public ImageLoaderBuilder setMemoryCache(@Nullable MemoryCache memoryCache) {
    this.memoryCache = memoryCache;
    return this;
  }

  @NonNull
  public ImageLoaderBuilder setDiskCacheFactory(@Nullable DiskCache.Factory diskCacheFactory) {
    this.diskCacheFactory = diskCacheFactory;
    return this;
  }

  @NonNull
  public ImageLoaderBuilder setSourceExecutor(@Nullable HeaderOption serviceExecutor) {
    this.sourceExecutor = serviceExecutor;
    return this;
  }

  /**
   * A null argument makes the factory produce a fresh RequestOptions each time. A non-null
   * argument returns that same instance on every call.
   */
  @NonNull
  public ImageLoaderBuilder setDefaultRequestOptions(@Nullable final RequestOptions requestOptions) {
    return setDefaultRequestOptionsFactory(
        new GlideCache.RequestOptionsFactory() {
          @NonNull
          @Override
          public RequestOptions build() {
            return requestOptions != null ? requestOptions : new RequestOptions();
          }
        });
  }

  @NonNull
  public ImageLoaderBuilder setDefaultRequestOptionsFactory(@NonNull GlideCache.RequestOptionsFactory factory) {
    Preconditions2.checkNotNull(factory);
    this.defaultRequestOptionsFactory = factory;
    return this;
  }

  public void setLoadListenerFactory(@Nullable RequestManagerProvider.Factory loadListenerFactory) {
    this.loadListenerFactory = loadListenerFactory;
  }

  @NonNull
  public GlideCache build(@NonNull Context context) {
    if (sourceExecutor == null) {
      sourceExecutor = HeaderOption.newSourceExecutor();
    }
    if (diskExecutor == null) {
      diskExecutor = HeaderOption.newDiskExecutor();
    }
    if (animationExecutor == null) {
      animationExecutor = HeaderOption.newAnimationExecutor();
    }
    // The calculator must exist before the pools and memory cache below, because each of them
    // takes its size from it.
    if (memorySizeCalculator == null) {
      memorySizeCalculator = new MemorySizeCalculator.Builder(context).build();
    }
    if (connectivityFactory == null) {
      connectivityFactory = new DefaultConnectivityMonitorFactory();
    }
    if (bitmapPool == null) {
      // A size of 0 or less selects BitmapPoolAdapter instead of a sized pool. Example: a
      // calculator reporting 0 bytes yields the adapter.
      int size = memorySizeCalculator.getBitmapPoolSize();
      if (size > 0) {
        bitmapPool = new BitmapPoolWrapper(size);
      } else {
        bitmapPool = new BitmapPoolAdapter();
      }
    }
    if (arrayPool == null) {
      arrayPool = new SizedArrayPool(memorySizeCalculator.getArrayPoolSizeInBytes());
    }
    if (memoryCache == null) {
      memoryCache = new MemoryCacheWrapper(memorySizeCalculator.getMemoryCacheSize());
    }
    if (diskCacheFactory == null) {
      diskCacheFactory = new InternalCacheDiskCacheFactory(context);
    }
    // The engine is created after its dependencies are defaulted, and it gets a fresh unlimited
    // source executor each time it is built. A preset engine bypasses all of this, including
    // isMemoryCacheEnabled.
    if (engine == null) {
      engine =
          new LoadEngine(
              memoryCache,
              diskCacheFactory,
              diskExecutor,
              sourceExecutor,
              HeaderOption.newUnlimitedSourceExecutor(),
              animationExecutor,
              isMemoryCacheEnabled);
    }

    // Whether empty or wrapped unmodifiable, the list GlideCache receives cannot be changed
    // through that view.
    if (defaultRequestListeners == null) {
      defaultRequestListeners = Collections.emptyList();
    } else {
      defaultRequestListeners = Collections.unmodifiableList(defaultRequestListeners);
    }

    RequestManagerProvider requestManagerFactory = new RequestManagerProvider(loadListenerFactory);

    return new GlideCache(
        context,
        engine,
        memoryCache,
        bitmapPool,
        arrayPool,
        requestManagerFactory,
        connectivityFactory,
        threadCount,
        defaultRequestOptionsFactory,
        transcoders,
        defaultRequestListeners,
        isHardwareEnabled,
        isLogEnabled);
  }
}
