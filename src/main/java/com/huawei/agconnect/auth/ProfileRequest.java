package com.huawei.agconnect.auth;

/**
 * Profile change for {@link AGConnectUser#updateProfile(ProfileRequest)}. A value left null is not
 * changed.
 */
public class ProfileRequest {
    private final String displayName;

    private final String photoUrl;

    private ProfileRequest(Builder builder) {
        this.displayName = builder.displayName;
        this.photoUrl = builder.photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public static class Builder {
        private String displayName;

        private String photoUrl;
    }
}
