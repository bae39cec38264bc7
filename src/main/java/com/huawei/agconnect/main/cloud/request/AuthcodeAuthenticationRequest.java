/*
 * Builds the POST that trades an authorization code, redirect URI and public key for an access
 * token at the connect-auth-service generate endpoint. The three values are held from construction
 * and written by body() as UTF-8 JSON, while headers() sends a single version header and
 * validHeaderMap() lets that map through unchecked.
 */
package com.huawei.agconnect.main.cloud.request;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;

/**
 * fetch access token request
 */
public class AuthcodeAuthenticationRequest extends AgcPostHttpRequest {
    public static final String TAG = "AuthcodeAuthenticationRequest";
    public static final String URL_PATH = "uas/connect-auth-service/v1/access-token/app/generate";
    public String authCode;
    public String redirectUri;
    public String publicKey;

    /**
     * constructor
     *
     * @param code         authorization code
     * @param redirectUri  redirect uri
     * @param publicKey public key
     */
    public AuthcodeAuthenticationRequest(String code, String redirectUri, String publicKey) {
        this.authCode = code;
        this.redirectUri = redirectUri;
        this.publicKey = publicKey;
    }

    @Override
    public int getCallerType() {
        return 1;
    }

    /**
     * A JSONException is only logged, so the request still sends whichever of code, redirectUri
     * and publicKey were added before it.
     */
    @Override
    public byte[] body() {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("code", authCode);
            requestBody.put("redirectUri", redirectUri);
            requestBody.put("publicKey", publicKey);
        } catch (JSONException e) {
            AppLogger.logError(TAG, "build request body meet JSONException.");
        }

        return requestBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getMicroServiceName() {
        return null;
    }

    /**
     * Returns true for every map, unlike TeamListRequest, which rejects headers lacking an
     * oauth2Token.
     */
    @Override
    public boolean validHeaderMap(Map<String, String> headerParam) {
        return true;
    }

    /**
     * Starts from an empty map instead of super.headers(), so the returned map holds only
     * agc-app-version.
     */
    @Override
    public Map<String, String> headers() {
        Map<String, String> headerParam = new HashMap<>();
        // add version infos only need by authcode request
        headerParam.put("agc-app-version", validVersionName());
        return headerParam;
    }

    @Override
    public String path() {
        return super.path() + URL_PATH;
    }
}
