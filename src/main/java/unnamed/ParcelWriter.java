package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.parcelable.AutoParcelable;
import com.huawei.appgallery.parcelable.TypeException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Writes an {@link AutoParcelable} in the field format of {@link ParcelUtils}: an object header
 * with the magic {@link AutoParcelable#SAFE_PARCEL_MAGIC}, then each field marked with
 * {@link FieldBinding} under its id (super class fields first), each as a header and a body.
 * A null field is written (as an empty body) only when its binding says mayNull.
 */
public final class ParcelWriter {

    private static final String TAG = "ParcelWriter";

    private ParcelWriter() {
    }

    public static void write(Object object, Parcel dest, int flags) {
        int start = ParcelUtils.beginObjectHeader(dest, AutoParcelable.SAFE_PARCEL_MAGIC);
        for (Field field : bindingFields(object.getClass())) {
            FieldBinding binding = field.getAnnotation(FieldBinding.class);
            Object value;
            try {
                field.setAccessible(true);
                value = field.get(object);
            } catch (IllegalAccessException | RuntimeException e) {
                LogUtil.e(TAG, "can not read field " + field.getName());
                continue;
            }
            writeField(dest, field, binding.value(), value, flags, binding.mayNull());
        }
        ParcelUtils.finishObjectHeader(dest, start);
    }

    /**
     * The bound fields of the class and its super classes, super class fields first.
     */
    private static List<Field> bindingFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : FieldUtils.getAllFields(clazz)) {
            if (field.isAnnotationPresent(FieldBinding.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void writeField(Parcel dest, Field field, int id, Object value, int flags, boolean mayNull) {
        ParcelType type = ParcelType.fromField(field);
        switch (type) {
            case Integer:
                new IntegerParcelConverter().write(dest, field, id, (Integer) value, flags, mayNull);
                return;
            case Long:
                new ParcelLongSerializer().write(dest, field, id, (Long) value, flags, mayNull);
                return;
            case Parcelable:
                new ParcelableFieldWriter().write(dest, field, id, (Parcelable) value, flags, mayNull);
                return;
            case Interface:
                new BinderParcelWriter().write(dest, field, id, (IInterface) value, flags, mayNull);
                return;
            case List:
                new ListParcelWriter().write(dest, field, id, (List) value, flags, mayNull);
                return;
            case ParcelableArray:
                new ParcelableArrayCodec().write(dest, field, id, (Parcelable[]) value, flags, mayNull);
                return;
            default:
                break;
        }
        if (value == null) {
            if (mayNull) {
                ParcelUtils.writeHeader(dest, id, 0);
            }
            return;
        }
        switch (type) {
            case Boolean:
                ParcelUtils.writeHeader(dest, id, 4);
                dest.writeInt((Boolean) value ? 1 : 0);
                return;
            case Float:
                ParcelUtils.writeHeader(dest, id, 4);
                dest.writeFloat((Float) value);
                return;
            case Double:
                ParcelUtils.writeHeader(dest, id, 8);
                dest.writeDouble((Double) value);
                return;
            default:
                break;
        }
        int start = ParcelUtils.beginObjectHeader(dest, id);
        switch (type) {
            case String:
                dest.writeString((String) value);
                break;
            case StringList:
                dest.writeStringList((List<String>) value);
                break;
            case Bundle:
                dest.writeBundle((Bundle) value);
                break;
            case StringArray:
                dest.writeStringArray((String[]) value);
                break;
            case ByteArray:
                dest.writeByteArray((byte[]) value);
                break;
            case IntArray:
                dest.writeIntArray((int[]) value);
                break;
            case HashMap:
                dest.writeMap((HashMap) value);
                break;
            case Binder:
                dest.writeStrongBinder((IBinder) value);
                break;
            default:
                throw new TypeException("Type is not yet usable with ParcelWriter: " + type);
        }
        ParcelUtils.finishObjectHeader(dest, start);
    }
}
