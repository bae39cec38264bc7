/*
 * Writes a non-null Long to the Parcel as a header declaring 8 bytes followed by the value; a null
 * value writes nothing, not even the header.
 */
package unnamed;

import android.os.Parcel;

import java.lang.reflect.Field;

public class ParcelLongSerializer implements ParcelConverter<Long> {

    @Override
    public void write(Parcel targetParcel, Field field, int flags,
            Long money, int max, boolean dest) {

        if (money == null) {
            return;
        }
        ParcelUtils.writeHeader(targetParcel, flags, 8);
        targetParcel.writeLong(money);
    }

}
