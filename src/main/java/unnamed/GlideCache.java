package unnamed;

import android.content.Context;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;

import java.util.List;
import java.util.Map;

/**
 * Entry to Glide for the app's image views: request managers by context, pausing and resuming a
 * context's loads while its list scrolls, and clearing the memory cache.
 */
public final class GlideCache {

    private final Context context;

    /**
     * The parts Glide is set up with by init(); null when Glide keeps its own defaults.
     */
    private final GlideBuilder parts;

    public final int threadCount;
    public final Map<Class<?>, Transcoder<?, ?>> transcoders;
    public final List<ResourceLoadListener<Object>> defaultRequestListeners;
    public final RequestManagerProvider requestManagerProvider;

    private GlideCache(Context context) {
        this.context = context;
        this.parts = null;
        this.threadCount = 0;
        this.transcoders = null;
        this.defaultRequestListeners = null;
        this.requestManagerProvider = null;
    }

    /**
     * A cache whose init() sets Glide up with the given parts (see ImageLoaderBuilder).
     */
    public GlideCache(Context context, LoadEngine engine, MemoryCache memoryCache, BitmapPool bitmapPool,
            ArrayPool arrayPool, RequestManagerProvider requestManagerProvider,
            ConnectivityMonitorFactory connectivityFactory, int threadCount, RequestOptionsFactory optionsFactory,
            Map<Class<?>, Transcoder<?, ?>> transcoders, List<ResourceLoadListener<Object>> defaultRequestListeners,
            boolean isHardwareEnabled, boolean isLogEnabled) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.parts = new GlideBuilder()
                .setMemoryCache(memoryCache)
                .setBitmapPool(bitmapPool)
                .setArrayPool(arrayPool)
                .setDiskCache(engine.diskCacheFactory)
                .setIsActiveResourceRetentionAllowed(engine.isActiveResourceRetentionAllowed)
                .setConnectivityMonitorFactory(connectivityFactory)
                .setDefaultRequestOptions(optionsFactory)
                .setDisableHardwareBitmapsOnO(!isHardwareEnabled)
                .setLogLevel(isLogEnabled ? Log.VERBOSE : Log.INFO);
        this.threadCount = threadCount;
        this.transcoders = transcoders;
        this.defaultRequestListeners = defaultRequestListeners;
        this.requestManagerProvider = requestManagerProvider;
    }

    /**
     * Glide's request manager for the context (bound to its activity or fragment lifecycle).
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager ImageRequestManager(Context context) {
        return Glide.with(context);
    }

    /**
     * Controls of the loads started from the context.
     */
    public static GlideCache get(Context context) {
        return new GlideCache(context);
    }

    public static GlideCache a(Context context) {
        return new GlideCache(context);
    }

    /**
     * Makes sure Glide is set up, so the first image needs no set-up time.
     */
    public void init() {
        if (parts != null) {
            Glide.init(context, parts);
        } else {
            Glide.get(context);
        }
    }

    public void pause() {
        Glide.with(context).pauseRequests();
    }

    public void resume() {
        Glide.with(context).resumeRequests();
    }

    /**
     * Empties Glide's memory cache; call it on the main thread.
     */
    public void a() {
        Glide.get(context).clearMemory();
    }

    /**
     * Builds the default request options Glide applies to every load.
     */
    public interface RequestOptionsFactory extends Glide.RequestOptionsFactory {
    }
}
