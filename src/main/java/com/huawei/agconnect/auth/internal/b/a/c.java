package com.huawei.agconnect.auth.internal.b.a;

/**
 * The user as the server describes it in a sign-in answer.
 */
public class c {
    private String uid;

    private String displayName;

    private String photoUrl;

    private String email;

    private String phone;

    private int provider;

    private int emailVerified;

    private int passwordSetted;

    public String getUid() {
        return uid;
    }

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

    public int getProvider() {
        return provider;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public int getPasswordSetted() {
        return passwordSetted;
    }
}
