/*
 * Holds a single string constant, url, matching the query parameter that push intents carry their
 * target page address in.
 */
package com.huawei.agconnect.main.kit.push;

/**
 * Push相关常量
 */
public final class PushConstants {
    public static final String INTENT_PARAM_URL = "url";
}
