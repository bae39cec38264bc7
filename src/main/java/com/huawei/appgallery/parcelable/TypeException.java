/*
 * Unchecked exception that carries only a message, so throwing it needs no throws clause.
 */
package com.huawei.appgallery.parcelable;

public class TypeException extends RuntimeException {
    public static final long serialVersionUID = 4173335736707559218L;

    public TypeException(String msg) {
        super(msg);
    }

}
