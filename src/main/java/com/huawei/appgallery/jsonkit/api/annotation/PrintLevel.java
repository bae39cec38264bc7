package com.huawei.appgallery.jsonkit.api.annotation;

/**
 * 可打印等级
 *
 */
public enum PrintLevel {

    /**
     * 不可见日志
     */
    NOPRINTABLE,
    /**
     * 可见日志
     */
    PRINTABLE
}
