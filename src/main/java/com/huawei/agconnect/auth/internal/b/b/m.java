package com.huawei.agconnect.auth.internal.b.b;

/**
 * Links a provider's credential to the signed-in user.
 */
public class m extends CredentialRequest {
    public m() {
        super("link");
    }
}
