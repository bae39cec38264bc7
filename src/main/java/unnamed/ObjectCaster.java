package unnamed;

import java.lang.reflect.Type;

/**
 * Gives its value converted to the given type (for a method parameter of that type).
 */
public interface ObjectCaster {

    Object cast(Type type);
}
