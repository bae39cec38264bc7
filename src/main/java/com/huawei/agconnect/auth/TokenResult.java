package com.huawei.agconnect.auth;

/**
 * An access token of the signed-in user.
 */
public interface TokenResult {
    String getToken();

    /**
     * @return expiry time in milliseconds since the epoch
     */
    long getExpirePeriod();
}
