package com.huawei.agconnect.auth.internal.b.b;

/**
 * Changes the user's display name and photo URL; a null value is not sent and stays as it is.
 */
public class k extends AuthRequest {
    public k() {
        super("profile/update");
    }

    public void setDisplayName(String displayName) {
        put("displayName", displayName);
    }

    public void setPhotoUrl(String photoUrl) {
        put("photoUrl", photoUrl);
    }
}
