package com.huawei.agconnect.auth.internal.b.b;

/**
 * Signs in with a provider's credential; answered by a SignInResponse.
 */
public class SignInRequest extends CredentialRequest {
    public SignInRequest() {
        super("sign-in");
    }
}
