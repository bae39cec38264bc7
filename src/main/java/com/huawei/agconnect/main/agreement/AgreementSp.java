package com.huawei.agconnect.main.agreement;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.common.base.BaseApplication;

/**
 * Keeps the local agreement state in its own preferences file: the status of the user agreement
 * and of the privacy statement, and whether the user is still a first user (no sign record found
 * on the server yet). Each get returns a fresh entity; a change is kept only through the matching
 * update.
 */
public final class AgreementSp {

    private static final String FILE_NAME = "agc_agreement_status";

    private static final String USER_AGREEMENT = "user_agreement";

    private static final String PRIVACY_STATEMENT = "privacy_statement";

    private static final String KEY_FIRST_USER = "is_first_user";

    private AgreementSp() {
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static AgreementStatusEntity read(String name) {
        SharedPreferences sp = prefs();
        AgreementStatusEntity entity = new AgreementStatusEntity();
        entity.setSigned(sp.getBoolean(name + "_signed", false));
        entity.setVersion(sp.getLong(name + "_version", 0L));
        entity.setSignedTime(sp.getLong(name + "_signed_time", 0L));
        entity.setCountryCode(sp.getString(name + "_country", ""));
        return entity;
    }

    private static void write(String name, AgreementStatusEntity entity) {
        if (entity == null) {
            return;
        }
        prefs().edit()
                .putBoolean(name + "_signed", entity.isSigned())
                .putLong(name + "_version", entity.getVersion())
                .putLong(name + "_signed_time", entity.getSignedTime())
                .putString(name + "_country", entity.getCountryCode())
                .commit();
    }

    public static AgreementStatusEntity getUserAgreementStatus() {
        return read(USER_AGREEMENT);
    }

    public static void updateUserAgreementStatus(AgreementStatusEntity status) {
        write(USER_AGREEMENT, status);
    }

    public static AgreementStatusEntity getPrivacyStatementStatus() {
        return read(PRIVACY_STATEMENT);
    }

    public static void updatePrivacyStatementStatus(AgreementStatusEntity status) {
        write(PRIVACY_STATEMENT, status);
    }

    /**
     * True until a sign record has been found on the server for this device's user.
     */
    public static boolean isFirstUser() {
        return prefs().getBoolean(KEY_FIRST_USER, true);
    }

    public static void updateIfFirstUser(boolean isFirstUser) {
        prefs().edit().putBoolean(KEY_FIRST_USER, isFirstUser).commit();
    }
}
