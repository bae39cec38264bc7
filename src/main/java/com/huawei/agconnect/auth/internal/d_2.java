package com.huawei.agconnect.auth.internal;

import com.huawei.agconnect.auth.TokenResult;

/**
 * An access token with its expiry time (milliseconds since the epoch).
 */
public class d_2 implements TokenResult {
    private final String token;

    private final long expiration;

    public d_2(String token, long expiration) {
        this.token = token;
        this.expiration = expiration;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public long getExpirePeriod() {
        return expiration;
    }
}
