package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Copies an object into a Bundle and back: a proxied protocol interface by its properties, any
 * other object by its instance fields. Each value is stored under the property or field name.
 */
public class BundleMapper {

    private static final String TAG = "BundleMapper";

    public void writeToBundle(Object obj, Bundle bundle) {
        if (obj == null || bundle == null) {
            return;
        }
        InterfaceProxy proxy = InterfaceProxy.of(obj);
        if (proxy != null) {
            for (Map.Entry<String, Object> entry : proxy.getValues().entrySet()) {
                putValue(bundle, entry.getKey(), entry.getValue());
            }
            return;
        }
        for (Class<?> cls = obj.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!isMapped(field) || bundle.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    putValue(bundle, field.getName(), field.get(obj));
                } catch (IllegalAccessException | RuntimeException e) {
                    LogUtil.w(TAG, "can not read field " + field.getName(), e);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void readFromBundle(Bundle bundle, Object obj) {
        if (obj == null || bundle == null) {
            return;
        }
        InterfaceProxy proxy = InterfaceProxy.of(obj);
        if (proxy != null) {
            for (String name : proxy.getPropertyNames()) {
                if (bundle.containsKey(name)) {
                    proxy.setValue(name, bundle.get(name));
                }
            }
            return;
        }
        for (Class<?> cls = obj.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (!isMapped(field) || !bundle.containsKey(field.getName())) {
                    continue;
                }
                Object value = bundle.get(field.getName());
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(obj, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    LogUtil.w(TAG, "can not set field " + field.getName(), e);
                }
            }
        }
    }

    private static boolean isMapped(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    }

    private static void putValue(Bundle bundle, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Collection) {
            bundle.putSerializable(key, new ArrayList<>((Collection<?>) value));
        } else {
            LogUtil.w(TAG, "value of " + key + " can not be put in a Bundle: " + value.getClass().getName());
        }
    }
}
