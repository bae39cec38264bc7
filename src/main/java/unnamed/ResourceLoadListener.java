package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * A listener notified when loading a resource fails or when a resource is ready.
 *
 * @param <R> The type of the loaded resource.
 */
public interface ResourceLoadListener<R> {
    /**
     * Called when loading a resource fails.
     *
     * @param e                      The exception that caused the failure, or null.
     * @param model                  The model that was loaded.
     * @param target                 The {@link Target} that was used for the current resource.
     * @param isFirstResource        True if this is the first resource to be loaded.
     */
    boolean onLoadFailed(
            @Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource);

    /**
     * Called when a new resource is available.
     *
     * @param resource               The new resource.
     * @param model                  The model that was loaded.
     * @param target                 The {@link Target} the model was loaded for.
     * @param dataSource             The {@link DataSource} the resource was loaded from.
     * @param isFirstResource        True if this is the first resource to be loaded, false otherwise.
     */
    boolean onResourceReady(
            R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
}
