// Stand-in for the lite account SDK's ParmaInvalidException: a sign-in parameter is missing or wrong.
package com.huawei.hwidauth.api;

public class ParmaInvalidException extends Exception {
    public ParmaInvalidException(String message) {
        super(message);
    }
}
