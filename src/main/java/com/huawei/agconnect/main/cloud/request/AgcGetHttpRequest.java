package com.huawei.agconnect.main.cloud.request;

import java.util.Collections;
import java.util.Map;

/**
 * GET request to the console gateway: no body, and no query parameters unless a subclass adds them.
 */
public abstract class AgcGetHttpRequest extends AgcHttpRequest {
    @Override
    public HttpMethod httpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public Map<String, String> queryParam() {
        return Collections.emptyMap();
    }

    @Override
    public String contentType() {
        return CONTENT_TYPE_UTF8_JSON;
    }

    /**
     * A GET request carries no body, so its length is unknown (-1).
     */
    @Override
    public byte[] body() {
        return null;
    }
}
