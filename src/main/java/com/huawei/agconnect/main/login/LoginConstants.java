package com.huawei.agconnect.main.login;

/**
 * Login constant definitions
 */
public class LoginConstants {
    /**
     * Huawei account age range (adult)
     */
    public static final int HW_ACCOUNT_AGE_RANGE_MAJOR = 0;

    /**
     * Huawei account age range (minor)
     */
    public static final int HW_ACCOUNT_AGE_RANGE_MINOR = 1;

    /**
     * Huawei account age range (child)
     */
    public static final int HW_ACCOUNT_AGE_RANGE_CHILD = 2;

    /**
     * Huawei Account Login
     */
    public static final int LOGIN_TYPE_HMS = 0;
    /**
     * Huawei account lite login
     */
    public static final int LOGIN_TYPE_LITESDK = 1;

}
