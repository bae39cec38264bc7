package com.huawei.agconnect.main.cloud.serverbean.interactcenter;

/**
 * One content of an interaction template. contentTop is the headline text, which may hold ${key}
 * placeholders filled from the record's params.
 */
public class EffectiveContent {
    public String contentTop;

    public String getContentTop() {
        return contentTop;
    }
}
