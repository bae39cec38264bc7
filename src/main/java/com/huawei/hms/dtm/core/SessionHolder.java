package com.huawei.hms.dtm.core;

/**
 * The current debug session. The floating buttons open their dialogs only while one exists.
 */
public class SessionHolder {
    public static volatile String session;

    public static String getSession() {
        return session;
    }
}
