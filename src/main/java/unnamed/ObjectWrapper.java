/*
 * Passes arbitrary objects through the binder-based IObjectWrapper interface. wrap boxes a value.
 * unwrap returns the value directly when the wrapper is local; otherwise it reads the value by
 * reflection from the binder's single non-synthetic declared field.
 */
package unnamed;

import android.os.IBinder;

import java.lang.reflect.Field;

public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
    public final T wrapped;

    public ObjectWrapper(T wrappedObject) {
        this.wrapped = wrappedObject;
    }

    public static <T> IObjectWrapper wrap(T value) {
        return new ObjectWrapper<>(value);
    }

    public static <T> T unwrap(IObjectWrapper wrapper) {
        if (wrapper instanceof ObjectWrapper) {
            return (T) ((ObjectWrapper<?>) wrapper).wrapped;
        }
        // For a wrapper that is not a local ObjectWrapper, the value is taken from the sole
        // non-synthetic declared field of its binder object.
        IBinder binder = wrapper.asBinder();
        Field[] fieldsArray = binder.getClass().getDeclaredFields();
        Field userFieldInstance = null;
        int userFieldCount = 0;
        for (Field field : fieldsArray) {
            if (!field.isSynthetic()) {
                userFieldCount++;
                userFieldInstance = field;
            }
        }
        // Any count other than one such field is rejected, and the message reports the total
        // declared count, synthetic fields included.
        if (userFieldCount != 1) {
            int length = fieldsArray.length;
            StringBuilder sb = new StringBuilder(64);
            sb.append("Unexpected number of IObjectWrapper declared fields: ").append(length);

            throw new IllegalArgumentException(sb.toString());
        }
        // A field whose accessible flag is already set is rejected; otherwise setAccessible(true)
        // opens it for reading.
        if (userFieldInstance.isAccessible()) {
            throw new IllegalArgumentException("IObjectWrapper declared field not private!");
        }
        userFieldInstance.setAccessible(true);
        try {
            return (T) userFieldInstance.get(binder);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException("Binder object is null.", e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Could not access the field in remoteBinder.", e);
        }
    }
}
