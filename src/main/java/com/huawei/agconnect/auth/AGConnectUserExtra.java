package com.huawei.agconnect.auth;

/**
 * Server-side facts about a user that the local user does not keep: when the account was
 * created and when it last signed in (server time texts).
 */
public class AGConnectUserExtra {
    private String createTime;

    private String lastSignInTime;
}
