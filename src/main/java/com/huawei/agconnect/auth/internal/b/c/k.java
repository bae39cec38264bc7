package com.huawei.agconnect.auth.internal.b.c;

/**
 * Answer of an unlink: only the return code.
 */
public class k extends AuthResponse {
}
