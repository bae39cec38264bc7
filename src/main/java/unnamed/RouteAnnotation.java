package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a fragment as a page of its module: the router finds it under {@link #alias()}, and its
 * arguments carry an object of {@link #protocol()} (an interface or a bean class).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouteAnnotation {
    String alias();

    Class<?> protocol();
}
