// Stand-in for the cloud SDK core's BaseRequest: base of the requests Backend sends. Besides
// the fields a subclass marks with @Url, @Body and @Header, it carries the SDK's service name and
// version, the client id of the app's configuration and an Authorization header.
package com.huawei.agconnect.common.api;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.config.AGConnectServicesConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseRequest {
    private String sdkServiceName;
    private String sdkVersion;
    private String authorization;

    public void setSdkServiceName(String sdkServiceName) {
        this.sdkServiceName = sdkServiceName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * The client id of the app's service configuration (client/client_id), "" when unknown.
     */
    public String getHeaderClientId() {
        AGConnectInstance instance = AGConnectInstance.getInstance();
        Context context = instance == null ? null : instance.getContext();
        if (context == null) {
            return "";
        }
        String clientId = AGConnectServicesConfig.fromContext(context).getString("client/client_id");
        return clientId == null ? "" : clientId;
    }

    /**
     * The headers every request carries, besides those of its @Header fields.
     */
    public Map<String, String> baseHeaders() {
        Map<String, String> headers = new LinkedHashMap<>();
        put(headers, "sdkServiceName", sdkServiceName);
        put(headers, "sdkVersion", sdkVersion);
        put(headers, "Authorization", authorization);
        return headers;
    }

    private static void put(Map<String, String> headers, String name, String value) {
        if (value != null && !value.isEmpty()) {
            headers.put(name, value);
        }
    }
}
