package com.huawei.agconnect.main.agreement;

/**
 * Told how the user answered an agreement or region dialog: true when the user agreed.
 */
public interface IUserSignCallback {
    void onAgreementExit(boolean isAgree);

    /**
     * The form the dialogs call; the same as {@link #onAgreementExit(boolean)}.
     */
    default void call(boolean isAgree) {
        onAgreementExit(isAgree);
    }
}
