package com.huawei.agconnect.auth.internal.b.c;

import java.util.Map;

/**
 * Answer of a link: the linked provider's user info ("provider", "displayName", "photoUrl",
 * "email", "phone", ...).
 */
public class j extends AuthResponse {
    private Map<String, String> providerUserInfo;

    public Map<String, String> getProviderUserInfo() {
        return providerUserInfo;
    }
}
