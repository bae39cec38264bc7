package com.huawei.agconnect.auth.internal.b.b;

/**
 * Sets a new password for the email or phone provider, confirmed by a verify code.
 */
public class i extends AuthRequest {
    public i() {
        super("password/update");
    }

    public void setNewPassword(String newPassword) {
        put("newPassword", newPassword);
    }

    public void setVerifyCode(String verifyCode) {
        put("verifyCode", verifyCode);
    }

    public void setProvider(int provider) {
        put("provider", provider);
    }
}
