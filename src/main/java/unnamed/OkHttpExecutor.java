/*
 * Sends a BaseHttpRequest through OkHttp and turns the reply into the response object created by
 * the request. Non-empty headers are copied first, then the request must accept its header map, or
 * an unsent empty response is returned. PUT and POST need a content type and send the request body
 * with it. DELETE sends no body, and every other method is a GET. The call runs synchronously, the
 * body is parsed, and the response is always closed.
 */
package unnamed;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

@Instrumented
public class OkHttpExecutor extends HttpHelper<BaseHttpRequest, BaseHttpResponse> {
    private static final String TAG = "HttpExecutor";

    @Override
    @TargetApi(19)
    public BaseHttpResponse send(OkHttpClient client, Request.Builder builder, BaseHttpRequest request)
            throws IOException {
        Map<String, String> headerMap = request.headers();
        String contentType = null;
        if (headerMap != null) {
            Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // Entries with a null or empty key or value are skipped.
                if (!StringUtils2.isNullOrEmpty(entry.getKey())
                        && !StringUtils2.isNullOrEmpty(entry.getValue())) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        // The check runs after headers were added to the builder, but a rejected request is never
        // sent.
        if (!request.validHeaderMap(headerMap)) {
            AppLogger2.w(TAG, "header is invalid.");
            return request.createResponse();
        }
        switch (request.httpMethod()) {
            case PUT:
                if (!TextUtils.isEmpty(request.contentType())) {
                    contentType = request.contentType();
                    builder.addHeader("Content-Type", contentType);
                    builder.put(
                            RequestBody.create(
                                    MediaType.parse(contentType),
                                    request.body()));
                } else
                    {
                    // A PUT without a content type throws before any network call.
                    throw new IllegalArgumentException("contentType is empty.");
                }
                break;
            case DELETE:
                builder.delete();
                break;
            case POST:
                if (!TextUtils.isEmpty(request.contentType())) {
                    contentType = request.contentType();
                    builder.addHeader("Content-Type", contentType);
                    builder.post(
                            RequestBody.create(
                                    MediaType.parse(contentType),
                                    request.body()));
                } else
                    {
                    // A POST has the same content-type rule as PUT.
                    throw new IllegalArgumentException("contentType is empty.");
                }
                break;
            default:
                builder.get();
                break;
        }
        // With a non-null builder and client, the instrumented build and newCall paths are taken.
        Request httpRequest = (!(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder));
        Call call = (!(client instanceof OkHttpClient) ? client.newCall(httpRequest) : OkHttp3Instrumentation.newCall(client, httpRequest));
        // Blocking call; IOException from the network propagates to the caller.
        Response response = call.execute();
        BaseHttpResponse httpResponse = request.createResponse();
        try {
            httpResponse.parseHttpResponse(response);
        } catch (JSONException e) {
            AppLogger2.d(TAG, "parse server response meet JSONException.");
            // A JSON parse failure is rethrown as IllegalArgumentException; finally still closes
            // the response.
            throw new IllegalArgumentException("JSONException");
        } finally {
            response.close();
        }
        return httpResponse;
    }
}
