package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * 基础的Http请求对象
 */
public abstract class BaseHttpRequest implements UrlProvider {
    /**
     * TAG
     */
    public static final String TAG = "AbstractHttpRequest";

    /**
     * Holds the URL built by getUrl(). Once set, it is returned as is, so later changes to
     * baseUrl(), path() or queryParam() are not picked up.
     */
    public URL serverUrl;

    /**
     * Support: 获取http请求的方法
     * @return HttpMethod
     */
    public abstract HttpMethod httpMethod();

    /**
     * Support: 获取http请求的base url
     * @return base url
     */
    public abstract String baseUrl();

    /**
     * Support: 获取http请求的url path
     * @return Url Path
     */
    public abstract String path();

    /**
     * Support: 获取http请求的查询参数
     * @return Key Value
     */
    public abstract Map<String, String> queryParam();

    /**
     * Support: 获取http请求的Header
     * @return Key Value
     */
    public abstract Map<String, String> headers();

    /**
     * Support: 获取http请求的ContentType
     * @return ContentType
     */
    public abstract String contentType();

    /**
     * Support: 判断Header是否有效
     * @return true:Header is valid
     */
    public abstract boolean validHeaderMap(Map<String, String> headers);

    /**
     * Support: Body to Bytes
     * @return byte array
     */
    public abstract byte[] body();

    /**
     * Support: 获取http请求的ContentLength
     * @return ContentLength
     */
    public long contentLength() {
        byte[] bodyBytes = body();
        // A null body gives -1, meaning the length is unknown. An empty array gives 0.
        return bodyBytes != null ? bodyBytes.length : -1L;
    }

    /**
     * UrlProvider method: Get the HttpRequest request url
     * @return url
     */
    @Override
    public URL getUrl() throws IOException {
        if (this.serverUrl != null) {
            return this.serverUrl;
        } else {
            // 拼接URL
            StringBuilder builder = new StringBuilder();

            // host
            String baseUrl = baseUrl();
            if (TextUtils.isEmpty(baseUrl)) {
                // With no base, the string holds only path and query. Without a protocol, new URL
                // throws MalformedURLException, which is an IOException.
                builder.append("");
            } else {
                builder.append(baseUrl);
            }

            // path
            String path = path();
            if (!TextUtils.isEmpty(path)) {
                builder.append(path);
            }
            Map<String, String> queryParam = queryParam();

            // 拼接参数
            if (queryParam != null) {
                // A non-null map always adds "?". Entries with empty values are skipped, and the
                // last character is then dropped. So {a=1, b=""} gives "?a=1", and an empty map
                // drops the "?" itself. Keys and values are not URL-encoded.
                builder.append("?");
                Iterator<Map.Entry<String, String>> paramMapIterator = queryParam.entrySet().iterator();
                while (paramMapIterator.hasNext()) {
                    Map.Entry<String, String> entry = paramMapIterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                        builder.append("&");
                    }
                }
                builder.deleteCharAt(builder.length() - 1);
            }

            String strUrl = builder.toString();
            AppLogger2.log(TAG, "send request to baseURL");

            this.serverUrl = new URL(strUrl);
            return this.serverUrl;
        }
    }

    /**
     * Support: 根据请求生成请求响应对象
     * @return 响应对象
     */
    public abstract BaseHttpResponse createResponse();

    public enum HttpMethod {
        POST, GET, PUT, DELETE
    }
}
