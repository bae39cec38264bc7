package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry to Glide for the app's image views: request managers by context, pausing and resuming a
 * context's loads while its list scrolls, and clearing the memory cache.
 */
public final class GlideCache {

    private final Context context;

    private GlideCache(Context context) {
        this.context = context;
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
        Glide.get(context);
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
