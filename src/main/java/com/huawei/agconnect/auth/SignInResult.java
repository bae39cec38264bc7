package com.huawei.agconnect.auth;

/**
 * Result of a sign-in or of linking and unlinking a provider: the user afterwards.
 */
public interface SignInResult {
    AGConnectUser getUser();
}
