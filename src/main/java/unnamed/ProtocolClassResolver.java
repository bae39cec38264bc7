package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Finds the protocol class of a contract fragment or activity: the type argument given for its
 * protocol parameter somewhere up its class hierarchy (for example LoadingFragmentProtocol for
 * a fragment declared as {@code extends LoadingFragment<LoadingFragmentProtocol>}), or the bound
 * of that parameter when no subclass narrows it.
 */
public final class ProtocolClassResolver {

    private ProtocolClassResolver() {
    }

    public static Class<?> getProtocolClass(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                Class<?> resolved = toClass(argument);
                if (resolved != null && ClickCallbacks.class.isAssignableFrom(resolved)) {
                    return resolved;
                }
            }
        }
        return null;
    }

    private static Class<?> toClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return toClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? toClass(bounds[0]) : null;
        }
        return null;
    }
}
