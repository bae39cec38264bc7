package com.huawei.agconnect.auth.internal.b.b;

/**
 * Exchanges the user's refresh token for a new access token; answered by a RefreshTokenResponse.
 */
public class RefreshTokenRequest extends AuthRequest {
    public RefreshTokenRequest() {
        super("token/refresh");
    }

    public void setRefreshToken(String refreshToken) {
        put("refreshToken", refreshToken);
    }
}
