package unnamed;

import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientProvider {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /**
     * The OkHttp client that HttpHelper sends the app's requests with, shared by all of them.
     */
    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /**
     * Always returns null; callers must cope without a client.
     */
    public static HttpClient getHttpClient() {
        HwLogger.debug("HttpUtil", "enter getHttpClient", true);
        HwLogger.info("HttpUtil", "is not joint debug. httpclient is null.", true);
        return null;
    }
}
