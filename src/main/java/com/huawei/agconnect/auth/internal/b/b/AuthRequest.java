package com.huawei.agconnect.auth.internal.b.b;

import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the auth service requests: a gateway path, a JSON body of the values set (null values
 * are left out) and the user's access token in the "accessToken" header where the call acts for a
 * signed-in user.
 */
public abstract class AuthRequest extends BaseRequest {
    public static final String PATH_PREFIX = "/agc/apigw/auth/v1/user/";

    @Url
    private final String url;

    @Body
    private final Map<String, Object> body = new LinkedHashMap<>();

    @Header("accessToken")
    private String accessToken;

    @Header("clientId")
    private final String clientId;

    protected AuthRequest(String operation) {
        setSdkServiceName("agconnect-auth");
        setSdkVersion("1.4.1.300");
        this.url = PATH_PREFIX + operation;
        this.clientId = getHeaderClientId();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    protected void put(String key, Object value) {
        if (value == null) {
            body.remove(key);
        } else {
            body.put(key, value);
        }
    }
}
