package com.huawei.agconnect.auth.internal.b.c;

import com.huawei.agconnect.auth.internal.b.a.b;
import com.huawei.agconnect.auth.internal.b.a.c;

import java.util.List;
import java.util.Map;

/**
 * Answer of a sign-in: the user's info, the access and refresh tokens and the providers linked to
 * the user.
 */
public class SignInResponse extends AuthResponse {
    private c userInfo;

    private b accessToken;

    private b refreshToken;

    private List<Map<String, String>> providers;

    public c getUserInfo() {
        return userInfo;
    }

    public b getAccessToken() {
        return accessToken;
    }

    public b getRefreshToken() {
        return refreshToken;
    }

    public List<Map<String, String>> getProviders() {
        return providers;
    }
}
