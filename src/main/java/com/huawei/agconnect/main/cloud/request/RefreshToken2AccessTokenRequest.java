/*
 * Exchanges a refresh token, timestamp and sign for a new oauth2 token at the UAS
 * connect-auth-service refresh endpoint. body() writes the three caller-supplied strings as UTF-8
 * JSON. headers() sends only a version header in place of the inherited ones, and validHeaderMap()
 * accepts that map unchecked. When the inherited base URL is empty, baseUrl() first syncs user
 * domains for the stored country code.
 */
package com.huawei.agconnect.main.cloud.request;

import android.text.TextUtils;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.login.LoginSharePreUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;

/**
 * Refresh oauth2 token by Refresh Token
 *
 */
public class RefreshToken2AccessTokenRequest extends AgcPostHttpRequest {
    public static final String TAG = "RefreshToken2AccessTokenRequest";
    public static final String URL_PATH = "uas/connect-auth-service/v1/access-token/app/refresh";
    public String refreshToken;
    public String timestamp;
    public String sign;

    /**
     * Constructor
     *
     * @param refreshToken refreshToken
     */
    public RefreshToken2AccessTokenRequest(String refreshToken, String timestamp, String sign) {
        this.refreshToken = refreshToken;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    @Override
    public String getMicroServiceName() {
        return "UAS";
    }

    /**
     * Returns true for every map, so no oauth2Token check applies to this request.
     */
    @Override
    public boolean validHeaderMap(Map<String, String> headerParam) {
        return true;
    }

    @Override
    public Map<String, String> headers() {
        Map<String, String> headerParam = new HashMap<>();
        // add version infos only need by requestRefreshToken request
        headerParam.put("agc-app-version", validVersionName());
        return headerParam;
    }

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

    /**
     * The base URL is read a second time, rather than reusing the first result, so a domain filled
     * in by syncUserDomains is returned. If the sync leaves it empty, the empty value comes back.
     */
    @Override
    public String baseUrl() {
        if (TextUtils.isEmpty(super.baseUrl())) {
            GrsManager.getInstance().syncUserDomains(LoginSharePreUtil.getInstance().getCountryCode());
        }
        return super.baseUrl();
    }

    @Override
    public String path() {
        return super.path() +URL_PATH;
    }

    @Override
    public int getCallerType() {
        return 1;
    }

}
