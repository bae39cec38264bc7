package com.huawei.agconnect.auth;

/**
 * A sign-in credential of one provider, made by the provider classes (e.g.
 * {@link HwIdAuthProvider#credentialWithToken(String)}) and passed to
 * {@link AGConnectAuth#signIn(AGConnectAuthCredential)} or {@link AGConnectUser#link}.
 */
public abstract class AGConnectAuthCredential {
    /**
     * Provider id of the account sign-in.
     */
    public static final int HMS_Provider = 1;

    /**
     * Provider id of the phone number sign-in; unlinking it clears the user's phone.
     */
    public static final int Phone_Provider = 11;

    /**
     * Provider id of the email sign-in; unlinking it clears the user's email.
     */
    public static final int Email_Provider = 12;

    public abstract int getProvider();
}
