/*
 * Wraps an HTTP reply whose body is decoded as UTF-8 text into rspJson by parseHttpBody(), and
 * then read back as a string or mapped to a bean through Gson. Call getJsonStringResponse() and
 * getHttpBean() only after parsing; before that, rspJson is null.
 */
package com.huawei.agconnect.main.cloud.response;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import unnamed.HttpResponse;
import unnamed.GsonUtils;

public class AgcHttpResponse extends HttpResponse {
    /**
     * returned json string
     */
    public String rspJson;

    @Override
    public void parseHttpBody() {
        this.rspJson = new String(this.bytes(), StandardCharsets.UTF_8);
    }

    @Override
    public boolean isOk() {
        // Only 2xx counts as success: 200 to 299 pass, and 300 does not.
        return this.code() >= HttpURLConnection.HTTP_OK && this.code() < HttpURLConnection.HTTP_MULT_CHOICE;
    }

    public String getErrorMessage() {
        if (!isOk()) {
            return this.getHttpMessage();
        }
        // On success there is no error text, so an empty string is returned instead of the HTTP
        // message.
        return "";
    }

    public String getJsonStringResponse() {
        return rspJson;
    }

    public <T> T getHttpBean(Class<T> httpRspBean) {
        return GsonUtils.getObject(rspJson, httpRspBean);
    }
}
