package unnamed;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Security level of a bean field; PRIVACY values are masked in logs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldSecurity {
    SecurityLevel security() default SecurityLevel.NORMAL;
}
