package unnamed;

import androidx.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * Hands out the request manager of an activity, fragment or context, made by the given factory
 * (the library's default one when null): the image library's request manager retriever.
 */
public class RequestManagerProvider extends RequestManagerRetriever {

    public RequestManagerProvider(@Nullable Factory factory) {
        super(factory);
    }

    /**
     * Makes the request manager for a lifecycle.
     */
    public interface Factory extends RequestManagerRetriever.RequestManagerFactory {
    }
}
