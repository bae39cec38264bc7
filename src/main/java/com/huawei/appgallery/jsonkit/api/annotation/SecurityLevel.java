package com.huawei.appgallery.jsonkit.api.annotation;

/**
 * SecurityLevel
 *
 */
public enum SecurityLevel {
    /**
     * 普通
     */
    NORMAL,
    /**
     * 隐私
     */
    PRIVACY
}
