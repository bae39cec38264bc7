package com.huawei.appgallery.serverreqkit.api.annotiation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a field of a class registered for a request method: whether the field is added to or
 * removed from the parameters that the request bean sends.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ModifyParam {
    ModifyType paramType() default ModifyType.NONE;
}
