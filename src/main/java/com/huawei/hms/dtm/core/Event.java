package com.huawei.hms.dtm.core;

/**
 * An event that a tag configuration listens for.
 */
public class Event {
    public final String name;

    public Event(String name) {
        this.name = name;
    }
}
