package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves a protocol object to and from fragment arguments: each instance field is stored under
 * its name; strings, numbers, booleans, Parcelables and Serializables as they are, other objects
 * (such as a protocol's request) as a nested Bundle that names their class under
 * {@link #KEY_CLASS}.
 */
public class ArgumentsParser {

    public static final String KEY_CLASS = "__class";

    private static final String TAG = "ArgumentsParser";

    /**
     * The object's fields as a Bundle, readable by {@link #fill}.
     */
    public Bundle toBundle(Object object) {
        Bundle bundle = new Bundle();
        if (object == null) {
            return bundle;
        }
        bundle.putString(KEY_CLASS, object.getClass().getName());
        for (Field field : getFields(object.getClass())) {
            try {
                Object value = field.get(object);
                if (value == null) {
                    continue;
                }
                String name = field.getName();
                if (value instanceof String) {
                    bundle.putString(name, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(name, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(name, (Long) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(name, (Boolean) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(name, (Float) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(name, (Double) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(name, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(name, (Serializable) value);
                } else {
                    bundle.putBundle(name, toBundle(value));
                }
            } catch (IllegalAccessException e) {
                LogUtils.logger.e(TAG, "toBundle can not read " + field.getName());
            }
        }
        return bundle;
    }

    /**
     * Sets the object's fields from the bundle; fields the bundle doesn't name keep their value.
     */
    public void fill(Bundle bundle, Object object) {
        if (bundle == null || object == null) {
            return;
        }
        bundle.setClassLoader(object.getClass().getClassLoader());
        for (Field field : getFields(object.getClass())) {
            String name = field.getName();
            if (!bundle.containsKey(name)) {
                continue;
            }
            try {
                Object value = bundle.get(name);
                if (value instanceof Bundle && !Bundle.class.isAssignableFrom(field.getType())) {
                    value = fromBundle((Bundle) value, field.getType());
                }
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(object, value);
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                LogUtils.logger.e(TAG, "fill can not set " + name + ": " + e.getClass().getSimpleName());
            }
        }
    }

    private Object fromBundle(Bundle nested, Class<?> declaredType) {
        Class<?> type = declaredType;
        String className = nested.getString(KEY_CLASS);
        if (className != null) {
            try {
                Class<?> named = Class.forName(className, true, declaredType.getClassLoader());
                if (declaredType.isAssignableFrom(named)) {
                    type = named;
                }
            } catch (ClassNotFoundException e) {
                LogUtils.logger.e(TAG, "class not found: " + className);
            }
        }
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object value = constructor.newInstance();
            fill(nested, value);
            return value;
        } catch (ReflectiveOperationException e) {
            LogUtils.logger.e(TAG, "can not create " + type.getName());
            return null;
        }
    }

    private static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
