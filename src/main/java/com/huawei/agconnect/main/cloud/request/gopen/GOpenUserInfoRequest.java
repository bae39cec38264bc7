/*
 * Builds a form-style POST request that asks the GOpen REST endpoint for the user's info,
 * including the nickname, for a given access token. The constructor cleans and URL-encodes the
 * token once and stores it, and body() places that stored value into the form string. The host
 * comes from GrsManager at send time, and the path is fixed. createResponse() supplies an
 * AgcHttpResponse, which keeps the reply as raw JSON text.
 */
package com.huawei.agconnect.main.cloud.request.gopen;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.utils.HttpUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseHttpRequest;
import unnamed.BaseHttpResponse;

/**
 * GOpen 用户信息请求
 *
 */
public class GOpenUserInfoRequest extends BaseHttpRequest {
    public static final String URL_PATH = "/rest.php";
    public static final String CONTENT_TYPE_UTF8_JSON = "application/json;charset=UTF-8";
    public static final String BYTE_FORMAT_CHARSET_NAME = "UTF-8";
    public String accessToken;

    /**
     * 构造函数
     *
     * @param accessToken access token
     */
    public GOpenUserInfoRequest(String accessToken) {
        // With a null token the field stays null, and string concatenation in body() then writes
        // the text "null" as the token value.
        if (accessToken != null) {
            // The regex "\\\\" matches one literal backslash, so every backslash is removed before
            // encoding; for example a\b becomes ab.
            String newAccessToken = accessToken.replaceAll("\\\\", "");

            // token需要进行url编码
            this.accessToken = HttpUtils.urlEncoder(newAccessToken, BYTE_FORMAT_CHARSET_NAME);
        }
    }

    @Override
    public String path() {
        return URL_PATH;
    }

    @Override
    public BaseHttpRequest.HttpMethod httpMethod() {
        return BaseHttpRequest.HttpMethod.POST;
    }

    @Override
    public boolean validHeaderMap(Map<String, String> headerMap) {
        // Accepts any header map unchanged.
        return true;
    }

    @Override
    public String contentType() {
        return CONTENT_TYPE_UTF8_JSON;
    }

    @Override
    public String baseUrl() {
        // 获取系统子域名
        return GrsManager.getInstance().getGOpenDomain4System();
    }

    @Override
    public Map<String, String> queryParam() {
        // Returns null instead of an empty map, so no query parameters are added by this class.
        return null;
    }

    @Override
    public byte[] body() {
        // body参数
        String userInfoParams = "nsp_svc=GOpen.User.getInfo&getNickName=1&access_token=" + accessToken;
        // The form string is sent as UTF-8 bytes, which matches the charset header set below.
        return userInfoParams.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> headers() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
        headerMap.put("charset", "UTF-8");
        return headerMap;
    }

    @Override
    public BaseHttpResponse createResponse() {
        return new AgcHttpResponse();
    }
}
