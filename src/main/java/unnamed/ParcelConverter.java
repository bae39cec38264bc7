package unnamed;

import android.os.Parcel;

import java.lang.reflect.Field;

/**
 * Writes one field value of type T into a parcel under its field id, in the header format of
 * ParcelUtils. A converter implements one of the write forms below; each form leads on to the
 * next, so a call of write reaches the one implemented.
 */
public interface ParcelConverter<T> {

    default void write(Parcel parcel, Field field, int fieldId, T value, int flags, boolean writeNull) {
        writeToParcel(parcel, field, fieldId, value, flags, writeNull);
    }

    default void writeToParcel(Parcel parcel, Field field, int fieldId, T value, int flags, boolean writeNull) {
        writeBinder(parcel, field, fieldId, value, flags, writeNull);
    }

    default void writeBinder(Parcel parcel, Field field, int fieldId, T value, int flags, boolean writeNull) {
        writeArray(parcel, field, fieldId, value, flags, writeNull);
    }

    default void writeArray(Parcel parcel, Field field, int fieldId, T value, int flags, boolean writeNull) {
        throw new UnsupportedOperationException(getClass().getName() + " implements no write form");
    }
}
