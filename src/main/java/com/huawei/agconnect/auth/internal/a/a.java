package com.huawei.agconnect.auth.internal.a;

import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.internal.b.b.CredentialRequest;

/**
 * Credential of the email or phone provider: the account with its password or a verify code.
 */
public class a extends AGConnectAuthCredential {
    private final int provider;

    private final String account;

    private final String password;

    private final String verifyCode;

    public a(int provider, String account, String password, String verifyCode) {
        this.provider = provider;
        this.account = account;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public int getProvider() {
        return provider;
    }

    /**
     * Puts the account (as email or phone by provider), password and verify code into a sign-in or
     * link request.
     */
    public void a(CredentialRequest request) {
        request.setProvider(provider);
        if (provider == AGConnectAuthCredential.Email_Provider) {
            request.setEmail(account);
        } else {
            request.setPhone(account);
        }
        request.setPassword(password);
        request.setVerifyCode(verifyCode);
    }
}
