package unnamed;

import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;

public class HttpClientProvider {

    /**
     * Always returns null; callers must cope without a client.
     */
    public static HttpClient getHttpClient() {
        HwLogger.debug("HttpUtil", "enter getHttpClient", true);
        HwLogger.info("HttpUtil", "is not joint debug. httpclient is null.", true);
        return null;
    }
}
