package com.huawei.agconnect.appmessaging.internal;

/**
 * Something that turns an event into a message lookup.
 */
public interface EventTrigger {
    void triggerEvent(TriggerType trigger, String event);

    /**
     * Where an event came from.
     */
    enum TriggerType {
        /** The first time the app came to the foreground ("#AppLaunch"). */
        APP_LAUNCH,
        /** A later return to the foreground ("#AppOnForeground"). */
        APP_ON_FOREGROUND,
        /** An event the app triggered itself. */
        PROGRAM
    }
}
