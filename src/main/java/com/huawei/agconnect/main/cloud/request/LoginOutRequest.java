/*
 * Posts a logout to the UAS connect-auth-service, identified by a refresh token together with a
 * caller-supplied timestamp and sign. The three strings are stored as given and written by body()
 * into a UTF-8 JSON object. Nothing here computes or checks the sign.
 */
package com.huawei.agconnect.main.cloud.request;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;

/**
 * Log out by Refresh Token
 *
 */
public class LoginOutRequest extends AgcPostHttpRequest {
    public static final String TAG = "LoginOutRequest";
    public static final String URL_PATH = "uas/connect-auth-service/v1/access-token/app/logout";
    public String refreshToken;
    public String timestamp;
    public String sign;

    /**
     * Constructor
     *
     */
    public LoginOutRequest(String refreshToken, String timestamp, String sign) {
        this.refreshToken = refreshToken;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    @Override
    public int getCallerType() {
        return 1;
    }

    /**
     * A JSONException is only logged, leaving the body with whichever of refreshToken, timestamp
     * and sign were added before it.
     */
    @Override
    public byte[] body() {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("refreshToken", refreshToken);
            requestBody.put("timestamp", timestamp);
            requestBody.put("sign", sign);
        } catch (JSONException e) {
            AppLogger.logError(TAG, "build request body meet JSONException.");
        }

        return requestBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String path() {
        return super.path() +URL_PATH;
    }

    @Override
    public String getMicroServiceName() {
        return "UAS";
    }

}
