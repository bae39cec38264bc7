package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Loads the stream of an image URL over HTTP, with the URL's headers.
 */
public class StreamModelLoader implements ModelLoader<StringUrl, InputStream> {

    /**
     * Read and connect timeout of one image request, in milliseconds.
     */
    public static final int TIMEOUT_MS = 10000;

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull StringUrl model, int width, int height,
        @NonNull Options options) {
        return new LoadData<>(model, new HttpUrlFetcher(model, TIMEOUT_MS));
    }

    @Override
    public boolean handles(@NonNull StringUrl model) {
        return true;
    }

    /**
     * Registers the loader for StringUrl models.
     */
    public static class InputStreamFactory implements ModelLoaderFactory<StringUrl, InputStream> {

        @NonNull
        @Override
        public ModelLoader<StringUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new StreamModelLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
