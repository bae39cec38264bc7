/*
 * Marks fields with a required int key and optional flags. Runtime retention lets reflection read
 * these values while the program runs.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldBinding {
    boolean mayNull() default false;

    Class subClass() default FieldBinding.class;

    boolean useClassLoader() default false;

    int value();
}
