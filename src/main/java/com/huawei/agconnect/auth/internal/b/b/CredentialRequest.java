package com.huawei.agconnect.auth.internal.b.b;

/**
 * A request that carries a provider's credential: the provider id and either its token or an
 * account (email or phone) with a password or verify code.
 */
public abstract class CredentialRequest extends AuthRequest {
    protected CredentialRequest(String operation) {
        super(operation);
    }

    public void setProvider(int provider) {
        put("provider", provider);
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public void setVerifyCode(String verifyCode) {
        put("verifyCode", verifyCode);
    }
}
