/*
 * Maps a reflected field's declared type to the constant that says how its value is written to a
 * parcel. fromField tests candidates in a fixed order, and the first match wins: primitive and
 * boxed scalars with String, then arrays, HashMap, Bundle, Parcelable, IBinder, IInterface, and
 * finally List or ArrayList. Any type that matches none of these throws TypeException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;

import com.huawei.appgallery.parcelable.TypeException;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Kinds of field values that can be written to a parcel.
 */
public enum ParcelType {
    Parcelable,
    Binder,
    StringList,
    List,
    Bundle,
    ParcelableArray,
    StringArray,
    ByteArray,
    Interface,
    IntArray,
    Integer,
    Long,
    Boolean,
    Float,
    Double,
    String,
    HashMap;

    public static ParcelType fromField(Field field) {
        Class<?> clazz = field.getType();

        ParcelType typ = fromClass(clazz);
        if (typ != null) {
            return typ;
        }
        typ = fromArrayClass(clazz);
        if (typ != null) {
            return typ;
        }

        // Any HashMap subclass maps here too; other Map types do not.
        if (HashMap.class.isAssignableFrom(clazz)) {
            return ParcelType.HashMap;
        }

        // Bundle is itself Parcelable, so it must be tested first, or it would be classed as
        // Parcelable.
        if (Bundle.class.isAssignableFrom(clazz)) {
            return ParcelType.Bundle;
        }

        if (Parcelable.class.isAssignableFrom(clazz)) {
            return ParcelType.Parcelable;
        } else if (IBinder.class.isAssignableFrom(clazz)) {
            return ParcelType.Binder;
        } else if (IInterface.class.isAssignableFrom(clazz)) {
            return ParcelType.Interface;
        }

        // Only List and ArrayList are handled here; other collection types reach the exception.
        typ = fromGenericField(field, clazz);
        if (typ == null) {
            throw new TypeException("Type is not yet usable with ParcelUtil: " + clazz);
        }
        return typ;
    }

    /**
     * Primitive and boxed forms map to the same constant; other primitives, such as short or char,
     * return null.
     */
    public static ParcelType fromClass(Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return ParcelType.Integer;
        }
        if (type == boolean.class || type == Boolean.class) {
            return ParcelType.Boolean;
        }
        if (type == long.class || type == Long.class) {
            return ParcelType.Long;
        }
        if (type == float.class || type == Float.class) {
            return ParcelType.Float;
        }
        if (type == double.class || type == Double.class) {
            return ParcelType.Double;
        }
        if (type == String.class) {
            return ParcelType.String;
        }
        return null;
    }

    public static ParcelType fromGenericField(Field field, Class<?> type) {
        if (type == List.class || type == ArrayList.class) {
            Type generic = field.getGenericType();
            if (generic instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) generic;
                if (pt.getActualTypeArguments().length == 1) {
                    // Only a type argument that is exactly String gives StringList; List<Integer>,
                    // a wildcard or a raw List all give List.
                    if (pt.getActualTypeArguments()[0] == String.class) {
                        return ParcelType.StringList;
                    }
                }
            }
            return ParcelType.List;
        }
        return null;
    }

    public static ParcelType fromArrayClass(Class<?> type) {
        // The component type is tested with isAssignableFrom, so an array of any Parcelable class
        // matches; for byte and int only primitive arrays match, so Integer[] returns null.
        if (type.isArray() && Parcelable.class.isAssignableFrom(type.getComponentType())) {
            return ParcelType.ParcelableArray;
        }
        if (type.isArray() && String.class.isAssignableFrom(type.getComponentType())) {
            return ParcelType.StringArray;
        }
        if (type.isArray() && byte.class.isAssignableFrom(type.getComponentType())) {
            return ParcelType.ByteArray;
        }
        if (type.isArray() && int.class.isAssignableFrom(type.getComponentType())) {
            return ParcelType.IntArray;
        }

        return null;
    }

}
