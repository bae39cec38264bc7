/*
 * Describes one cloud function HTTP request. The constructor fixes the SDK service name and
 * version, the clientId header and the URL, while the backend fills in the body and the
 * accessToken header later.
 */
package com.huawei.agconnect.function.impl.backend;

import androidx.annotation.NonNull;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.function.impl.util.HashUtil;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

import java.text.MessageFormat;

public class FunctionRequest extends BaseRequest {
    /**
     * {0} takes the base-62 hash of the client ids and {1} the function name; for a function named
     * myFunc, the path ends in functions/<hash>/myFunc.
     */
    public static final String URL_FORMAT = "/agc/apigw/wisefunction/functions/{0}/{1}";

    @Url
    public String url;

    @Body
    public Object body;

    @Header("accessToken")
    public String functionAccessToken;

    @Header("clientId")
    public String clientId;

    public FunctionRequest(String cpId, String productId, @NonNull String functionName) {
        setSdkServiceName("agconnect-function");
        setSdkVersion("1.4.1.300");
        // Copied from the base request so that it is sent as the clientId header.
        clientId = getHeaderClientId();
        url = MessageFormat.format(URL_FORMAT, HashUtil.hashAgcKey(cpId, productId), functionName);
    }

    public String getClientId() {
        return clientId;
    }

    public String getFunctionAccessToken() {
        return functionAccessToken;
    }

    public <T> void setBody(T body) {
        this.body = body;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setFunctionAccessToken(String functionAccessToken) {
        this.functionAccessToken = functionAccessToken;
    }
}
