package com.huawei.agconnect.auth.internal.a;

import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.internal.b.b.CredentialRequest;

/**
 * Credential of a provider that signs in with its own token (the account sign-in and the like).
 */
public class h extends AGConnectAuthCredential {
    private final int provider;

    private final String token;

    public h(int provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    @Override
    public int getProvider() {
        return provider;
    }

    /**
     * Puts the provider and its token into a sign-in or link request.
     */
    public void a(CredentialRequest request) {
        request.setProvider(provider);
        request.setToken(token);
    }
}
