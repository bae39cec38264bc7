/*
 * Sets POST and a UTF-8 JSON content type for gateway requests, with no query parameters unless a
 * subclass overrides queryParam.
 */
package com.huawei.agconnect.main.cloud.request;

import java.util.Collections;
import java.util.Map;

public abstract class AgcPostHttpRequest extends AgcHttpRequest {

    @Override
    public Map<String, String> queryParam() {
        return Collections.emptyMap();
    }

    @Override
    public HttpMethod httpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String contentType() {
        return CONTENT_TYPE_UTF8_JSON;
    }
}
