package com.huawei.agconnect.auth.internal.b.c;

import com.huawei.agconnect.auth.AGConnectUserExtra;

/**
 * Answer of the user info query: the profile as the server holds it and the extra facts.
 */
public class i extends AuthResponse {
    private String displayName;

    private String photoUrl;

    private String email;

    private String phone;

    private int emailVerified;

    private int passwordSetted;

    private AGConnectUserExtra userExtra;

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public int getPasswordSetted() {
        return passwordSetted;
    }

    public AGConnectUserExtra getUserExtra() {
        return userExtra;
    }
}
