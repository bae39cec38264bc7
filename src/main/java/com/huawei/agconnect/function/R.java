package com.huawei.agconnect.function;

/**
 * Stub
 *
 */
public final class R {
}
