/*
 * Writes a Parcelable array into a Parcel inside an object header opened and closed by
 * ParcelUtils, as the element count followed by each element. A null element is written as a
 * single 0 int. A present element is written by writeParcelable as a size prefix followed by its
 * writeToParcel bytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

public class ParcelableArrayCodec implements ParcelConverter<Parcelable[]> {

    /**
     * 写入非空标记、长度和内容，长度在内容写完后回填
     */
    public static <T extends Parcelable> void writeParcelable(Parcel parcel, T parcelable, int flags) {
        int start = parcel.dataPosition();
        parcel.writeInt(1);
        int start2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        // Rewinds to the int written at start and replaces the 1 with end minus start2, the body
        // size. For example, a body written from 104 to 124 stores 20. The position is then
        // restored to end so that later writes append.
        parcel.setDataPosition(start);
        parcel.writeInt(end - start2);
        parcel.setDataPosition(end);
    }

    @Override
    public void writeArray(Parcel parcel, Field field, int type, Parcelable[] value, int parcelableFlags, boolean writeNull) {
        // A null array writes a header of size 0 only when writeNull is set; otherwise nothing is
        // written.
        if (value == null) {
            if (writeNull) {
                ParcelUtils.writeHeader(parcel, type, 0);
            }
            return;
        }
        int position = ParcelUtils.beginObjectHeader(parcel, type);
        parcel.writeInt(value.length);
        for (Parcelable parcelable : value) {
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelable(parcel, parcelable, parcelableFlags);
            }
        }
        ParcelUtils.finishObjectHeader(parcel, position);
    }
}
