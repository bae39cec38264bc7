package unnamed;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Turns a bundle into an object of the asked type: a bundle stays a bundle; for a class with a
 * no-argument constructor, each field is set from the bundle value of the same name when its type
 * fits.
 */
public class BundleConverter {
    private static final String TAG = "BundleConverter";

    public Object convert(Bundle bundle, Type type) {
        if (bundle == null || !(type instanceof Class)) {
            return bundle;
        }
        Class<?> cls = (Class<?>) type;
        if (cls.isInstance(bundle)) {
            return bundle;
        }
        try {
            Object result = cls.getDeclaredConstructor().newInstance();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                        || !bundle.containsKey(field.getName())) {
                        continue;
                    }
                    Object value = bundle.get(field.getName());
                    if (value instanceof Bundle && !field.getType().isInstance(value)) {
                        value = convert((Bundle) value, field.getGenericType());
                    }
                    if (value == null || wrap(field.getType()).isInstance(value)) {
                        field.setAccessible(true);
                        if (value != null || !field.getType().isPrimitive()) {
                            field.set(result, value);
                        }
                    }
                }
            }
            return result;
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtil.w(TAG, "convert failed: " + e.getClass().getSimpleName());
            return bundle;
        }
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
