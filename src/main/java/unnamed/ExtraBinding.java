package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares an activity as a page of its module: the router finds it under {@link #alias()}, its
 * intent extras carry an object of {@link #protocol()}, and the result it sets back carries an
 * object of {@link #result()} (Object when the page returns nothing).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ExtraBinding {
    String alias();

    Class<?> protocol();

    Class<?> result() default Object.class;
}
