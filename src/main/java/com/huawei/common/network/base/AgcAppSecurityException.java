/*
 * Checked exception that carries a message and its underlying cause.
 */
package com.huawei.common.network.base;

public class AgcAppSecurityException extends Exception {
    public static final long serialVersionUID = 1L;

    public AgcAppSecurityException(String message, Throwable e) {
        super(message, e);
    }
}
