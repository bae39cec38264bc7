package unnamed;

import com.huawei.appgallery.jsonkit.api.annotation.PrintLevel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Print level of a bean field; NOPRINTABLE values are kept out of logs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrintPolicy {
    PrintLevel print() default PrintLevel.PRINTABLE;
}
