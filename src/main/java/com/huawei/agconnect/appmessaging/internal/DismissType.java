package com.huawei.agconnect.appmessaging.internal;

/**
 * Why a shown message went away.
 */
public enum DismissType {
    /** The user tapped the message's action. */
    CLICK,
    /** The user tapped the close button. */
    CLOSE_BUTTON,
    /** The user pressed back. */
    BACK_BUTTON,
    /** The activity it was shown on went away. */
    AUTO
}
