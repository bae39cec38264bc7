package com.huawei.agconnect.auth.internal.b.b;

/**
 * Unlinks a provider from the signed-in user.
 */
public class n extends AuthRequest {
    public n() {
        super("unlink");
    }

    public void setProvider(int provider) {
        put("provider", provider);
    }
}
