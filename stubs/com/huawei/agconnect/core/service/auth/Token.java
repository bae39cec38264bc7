// Stand-in for the cloud SDK core's auth Token: a token string with its expiry time.
package com.huawei.agconnect.core.service.auth;

public interface Token {
    /**
     * Expiry time in milliseconds since the epoch.
     */
    long getExpiration();

    String getTokenString();
}
