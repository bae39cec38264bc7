/*
 * Writes an Integer field to a Parcel as a header for typeCode with size 4, followed by the int
 * value.
 */
package unnamed;

import android.os.Parcel;

import java.lang.reflect.Field;

public class IntegerParcelConverter implements ParcelConverter<Integer> {
    @Override
    public void writeToParcel(Parcel parcel, Field field, int typeCode, Integer writeValue, int interval, boolean nullValueWriting) {
        // A null value writes nothing, not even a header, whatever nullValueWriting says.
        if (writeValue == null) {
            return;
        }
        ParcelUtils.writeHeader(parcel, typeCode, 4);
        parcel.writeInt(writeValue.intValue());
    }
}
