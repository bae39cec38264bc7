package com.huawei.agconnect.auth.internal.b.c;

/**
 * Answer of the profile, account and password updates: only the return code.
 */
public class h extends AuthResponse {
}
