package com.huawei.appgallery.lazyload;

/**
 * A lazily created object (a component's data class) could not be made.
 */
public class LazyLoadException extends RuntimeException {

    private static final long serialVersionUID = 4127635013524309822L;

    public LazyLoadException(String message) {
        super(message);
    }
}
