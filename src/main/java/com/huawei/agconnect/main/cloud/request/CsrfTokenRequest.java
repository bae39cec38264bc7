/*
 * Requests a CSRF token from the UAS connect-auth-service by posting the current oauth2 token.
 * body() reads that token from the inherited headers and stores it, with the inherited uid, in the
 * WebViewCookieManager singleton, so the cookie manager is updated each time the body is built.
 * headers() adds the same uid to the inherited headers.
 */
package com.huawei.agconnect.main.cloud.request;

import com.huawei.agconnect.main.webview.WebViewCookieManager;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;

public class CsrfTokenRequest extends AgcPostHttpRequest{
    public static final String TAG = "CsrfTokenRequest";
    public static final String URL_PATH = "uas/connect-auth-service/v1/access-token/app/csrfToken";

    @Override
    public byte[] body() {
        JSONObject requestBody = new JSONObject();
        try {
            // The token must already be in the inherited headers when the body is built, since
            // nothing here supplies it.
            String oauth2Token = super.headers().get("oauth2Token");
            WebViewCookieManager.getInstance().setAccessToken(oauth2Token);
            WebViewCookieManager.getInstance().setUid(uid);
            requestBody.put("accessToken", oauth2Token);
        } catch (JSONException e) {
            AppLogger.logError(TAG, "build request body meet JSONException.");
        }

        return requestBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getMicroServiceName() {
        return "UAS";
    }

    @Override
    public Map<String, String> headers() {
        Map<String, String> header = super.headers();
        header.put("uid", uid);
        return header;
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }
}
