package com.huawei.agconnect.auth.internal.b.c;

import com.huawei.agconnect.auth.internal.b.a.b;

/**
 * Answer of a token refresh: a new access token and, when the server rotates it, a new refresh
 * token.
 */
public class RefreshTokenResponse extends AuthResponse {
    private b accessToken;

    private b refreshToken;

    public b getAccessToken() {
        return accessToken;
    }

    public b getRefreshToken() {
        return refreshToken;
    }
}
