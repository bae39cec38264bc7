/*
 * Writes a List field into a Parcel. Based on the field's FieldBinding annotation, it chooses
 * between Parcel.writeList and a per-element form that writes the size and then each Parcelable.
 * Both forms wrap the payload between ParcelUtils.beginObjectHeader and finishObjectHeader. For a
 * null list, they write only a zero-length header, and only when ignoreLength is set.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.List;

public class ListParcelWriter implements ParcelConverter<List> {

    @Override
    public void write(Parcel parcel, Field field, int fieldId, List fieldValue,
            int flags, boolean ignoreLength) {
        Class subClass = field.getAnnotation(FieldBinding.class).subClass();
        // Falls back to writeList when subClass is null or not Parcelable, or when useClassLoader
        // is set.
        if (subClass == null || !Parcelable.class.isAssignableFrom(subClass)
                || field.getAnnotation(FieldBinding.class).useClassLoader()) {
            writeList(parcel, fieldId, fieldValue, ignoreLength);
        } else {
            writeParcelableList(parcel, fieldId, fieldValue, flags, ignoreLength);
        }
    }

    public final void writeList(Parcel parcel, int fieldId, List fieldValue,
            boolean ignoreLength) {
        if (fieldValue == null) {
            if (ignoreLength) {
                ParcelUtils.writeHeader(parcel, fieldId, 0);
            }
        } else {
            int pos = ParcelUtils.beginObjectHeader(parcel, fieldId);
            parcel.writeList(fieldValue);
            ParcelUtils.finishObjectHeader(parcel, pos);
        }
    }

    public final <T extends Parcelable> void writeParcelableList(Parcel parcel,
            int fieldId, List<T> list, int flags, boolean ignoreLength) {
        if (list == null) {
            if (ignoreLength) {
                ParcelUtils.writeHeader(parcel, fieldId, 0);
            }
        } else {
            int pos = ParcelUtils.beginObjectHeader(parcel, fieldId);
            parcel.writeInt(list.size());
            for (T element : list) {
                if (element == null) {
                    // A null element is written as the int 0 in its slot, so [a, null] writes 2,
                    // then a's data, then 0.
                    parcel.writeInt(0);
                } else {
                    ParcelableArrayCodec.writeParcelable(parcel, element, flags);
                }
            }
            ParcelUtils.finishObjectHeader(parcel, pos);
        }
    }
}
