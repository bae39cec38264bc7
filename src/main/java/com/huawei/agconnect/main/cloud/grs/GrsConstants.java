/*
 * Names the GRS services that are queried and the keys of the address maps those services return.
 * SERVICE_NAME_AGC_NOROUTE is derived by appending a suffix, giving com.huawei.connect.noroute.
 */
package com.huawei.agconnect.main.cloud.grs;

/**
 * 全球加速常量
 */
public final class GrsConstants {
    public static final String SERVICE_NAME_AGC = "com.huawei.connect";
    /**
     * GrsManager queries this second service only while its no-route map is empty.
     */
    public static final String SERVICE_NAME_AGC_NOROUTE = SERVICE_NAME_AGC + ".noroute";

    // addresses key in grs server
    public static final String ADDRESSES_KEY_ROOT = "ROOT";
    public static final String ADDRESSES_KEY_TERMS = "TERMS";
    public static final String ADDRESSES_KEY_GOPEN = "GOPEN";
    public static final String ADDRESSES_KEY_APPGALLERY = "APPGALLERY";
    public static final String ADDRESSES_KEY_CONSUMER = "CONSUMER";
    public static final String ADDRESSES_KEY_DEVELOPER = "DEVELOPER";
    public static final String ADDRESSES_KEY_TERMS_CONTENT = "TERMS_CONTENT";
    public static final String ADDRESSES_KEY_AGREEMENT_CONTENT = "AGREEMENT_CONTENT";
    public static final String ADDRESSES_KEY_EDGE = "EDGE";
}
