package com.huawei.agconnect.auth.internal.b.b;

/**
 * Changes the user's email or phone, confirmed by a verify code sent to the new one.
 */
public class j extends AuthRequest {
    public j() {
        super("account/update");
    }

    public void setNewEmail(String newEmail) {
        put("newEmail", newEmail);
    }

    public void setNewPhone(String newPhone) {
        put("newPhone", newPhone);
    }

    public void setNewVerifyCode(String newVerifyCode) {
        put("newVerifyCode", newVerifyCode);
    }

    /**
     * Language of the texts the server sends, as made by d.b.a(Locale).
     */
    public void setLang(String lang) {
        put("lang", lang);
    }
}
