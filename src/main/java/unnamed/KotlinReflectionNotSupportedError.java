package unnamed;

/**
 * Thrown when a callable is asked for its reflection data and Kotlin reflection is not on the class
 * path: the library's error of that name.
 */
public class KotlinReflectionNotSupportedError extends kotlin.jvm.KotlinReflectionNotSupportedError {

    public KotlinReflectionNotSupportedError() {
        super();
    }
}
