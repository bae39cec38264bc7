package unnamed;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a JsonBean as a JSON field under its own name, whatever its name ends with.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    SecurityLevel security() default SecurityLevel.NORMAL;
}
