package com.huawei.agconnect.auth.internal.b.b;

/**
 * Queries the signed-in user's profile and extra facts.
 */
public class l extends AuthRequest {
    public l() {
        super("info");
    }
}
