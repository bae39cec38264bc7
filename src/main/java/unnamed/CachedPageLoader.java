package unnamed;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a page's HTML for a {@link CachedPage}; runs on a worker thread.
 */
public class CachedPageLoader {
    private static final String TAG = "CachedPageLoader";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * @return the page, or null when it could not be fetched
     */
    public Object load(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.w(TAG, "page not fetched, status " + response.code());
                return null;
            }
            return new CachedPage(url, response.body().string());
        } catch (IOException | IllegalArgumentException e) {
            LogUtil.w(TAG, "page not fetched");
            return null;
        }
    }
}
