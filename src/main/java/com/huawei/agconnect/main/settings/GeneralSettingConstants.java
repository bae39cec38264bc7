package com.huawei.agconnect.main.settings;

/**
 * 通用设置页面的常量
 *
 */
public class GeneralSettingConstants {
    /**
     * 申请权限的请求码
     */
    public static final int SPLASH_REQUEST_PERMISSION_CODE = 101;

    /**
     * SharedPreference中开关打开的配置字符串
     */
    public static final String SHARED_PREFERENCE_TRUE = "true";
}
