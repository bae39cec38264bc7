package unnamed;

/**
 * A property as Kotlin reflection describes it: the library's KProperty.
 */
public interface KProperty<R> extends kotlin.reflect.KProperty<R> {

    /** Gets or sets the value of a property: the library's property accessor. */
    interface Accessor<R> extends kotlin.reflect.KProperty.Accessor<R> {
    }
}
