package unnamed;

/**
 * A callable (function or property) as Kotlin reflection describes it: the library's KCallable.
 */
public interface KotlinCallable extends kotlin.reflect.KCallable<Object> {
}
