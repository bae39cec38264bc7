/*
 * Base for typed HTTP calls over OkHttp. execute builds a request builder from the request's URL
 * and hands it, along with the shared client, to the subclass's send, which produces the typed
 * response. executeWithRetry validates the request first, then retries once when the first
 * response is not ok.
 */
package unnamed;

import com.huawei.common.network.base.AgcAppSecurityException;

import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class HttpHelper<REQUEST extends UrlProvider, RESPONSE extends BaseResponse> {
    public final RESPONSE execute(REQUEST request) throws IOException, AgcAppSecurityException {
        AppLogger2.info("HttpHelper", "Send the request");
        URL url = request.getUrl();
        Request.Builder builder = new Request.Builder().url(url);
        // send receives a builder with only the URL set, so the method, headers and body are left
        // to the subclass.
        RESPONSE response = send(HttpClientProvider.getClient(), builder, request);
        AppLogger2.info("HttpHelper", "Call execute end.");
        return response;
    }

    public RESPONSE executeWithRetry(REQUEST request) throws IOException, AgcAppSecurityException {
        // This check runs before any network work, and a bad request throws NullPointerException
        // rather than returning a null response.
        if (request == null || request.getUrl() == null) {
            AppLogger2.error("HttpHelper", "request or request.getURL() must not be null.");
            throw new NullPointerException("request or request.getURL() must not be null.");
        }
        try {
            RESPONSE response = execute(request);
            // Exactly one retry: a not-ok first response triggers a second execute, whose response
            // is returned without checking isOk.
            if (response.isOk()) {
                return response;
            }
            AppLogger2.warn("HttpHelper", "response Error prepare retry");
            return execute(request);
        } catch (AgcAppSecurityException e) {
            AppLogger2.error("HttpHelper", "meet AGCAppSecurityException.");
            throw e;
        } catch (IOException e2) {
            AppLogger2.error("HttpHelper", "meet IOException.");
            throw e2;
        } catch (Exception e3) {
            AppLogger2.error("HttpHelper", "meet Exception.");
            throw e3;
        }
    }

    public abstract RESPONSE send(OkHttpClient okHttpClient, Request.Builder builder, REQUEST request) throws IOException;
}
