// Stand-in for the cloud https SDK's @Header: the request field sent as the named header
// (left out while the field is null or empty).
package com.huawei.agconnect.https.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Header {
    String value();
}
