/*
 * Holds one value and returns it from cast, except that when both the value is a non-null Bundle
 * and the type is non-null, BundleConverter converts the Bundle to that type.
 */
package unnamed;

import android.os.Bundle;

import java.lang.reflect.Type;

public class ObjectHolder<T> implements ObjectCaster {
    public T mObject;

    public ObjectHolder(T t) {
        this.mObject = t;
    }

    public Object cast(Type type) {
        if (!(type == null || !(this.mObject instanceof Bundle) || this.mObject == null)) {
            return new BundleConverter().convert((Bundle) this.mObject, type);
        }
        return this.mObject;
    }

    public ObjectHolder() {
    }
}
