package com.huawei.agconnect.auth;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CompleteTask;

/**
 * The signed-in user of the auth service.
 */
public abstract class AGConnectUser {
    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract int getEmailVerified();

    public abstract int getPasswordSetted();

    public abstract String getPhone();

    public abstract String getPhotoUrl();

    public abstract String getProviderId();

    public abstract List<Map<String, String>> getProviderInfo();

    public abstract CompleteTask<TokenResult> getToken(boolean forceRefresh);

    public abstract String getUid();

    public abstract CompleteTask<AGConnectUserExtra> getUserExtra();

    public abstract boolean isAnonymous();

    public abstract CompleteTask<SignInResult> link(AGConnectAuthCredential credential);

    public abstract CompleteTask<SignInResult> unlink(int provider);

    public abstract CompleteTask<Void> updateEmail(String newEmail, String verifyCode);

    public abstract CompleteTask<Void> updateEmail(String newEmail, String verifyCode, Locale locale);

    public abstract CompleteTask<Void> updatePassword(String newPassword, String verifyCode, int provider);

    public abstract CompleteTask<Void> updatePhone(String countryCode, String phoneNumber, String verifyCode);

    public abstract CompleteTask<Void> updatePhone(String countryCode, String phoneNumber, String verifyCode,
        Locale locale);

    public abstract CompleteTask<Void> updateProfile(ProfileRequest profileRequest);
}
