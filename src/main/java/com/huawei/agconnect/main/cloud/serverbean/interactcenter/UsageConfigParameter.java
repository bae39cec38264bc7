package com.huawei.agconnect.main.cloud.serverbean.interactcenter;

/**
 * One name/value pair of the usage config answer.
 */
public class UsageConfigParameter {
    public String name;

    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
