package com.huawei.agconnect.appmessaging;

/**
 * Where a banner message is shown on the screen.
 */
public enum Location {
    BOTTOM,
    CENTER
}
