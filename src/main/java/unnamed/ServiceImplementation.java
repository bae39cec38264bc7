package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the default implementation of a service interface, used when the host app registers none
 * (the same role as {@link ComponentProvider} has for {@link ComponentLookup}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceImplementation {
    Class<?> value();
}
