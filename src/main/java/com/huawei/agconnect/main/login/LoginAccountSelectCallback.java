package com.huawei.agconnect.main.login;

/**
 * Choices offered when picking how to log in. loginClose takes neither path.
 */
public interface LoginAccountSelectCallback {
    /**
     * Jump to system account login
     */
    void loginBySysAccount();

    /**
     * Jump to lite sdk login
     */
    void loginByLiteSdk();

    /**
     * Direct closing
     */
    void loginClose();
}
