/*
 * Type annotation kept at runtime, so it can be read by reflection; it names a required uri class
 * and an optional alias.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceAlias {
    String alias() default "";

    Class<?> uri();
}
