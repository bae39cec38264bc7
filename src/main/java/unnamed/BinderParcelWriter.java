/*
 * Writes an IInterface as a strong binder framed by a ParcelUtils object header; a null value
 * writes only a zero-size header when allowWriteNull is set, and nothing otherwise.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import java.lang.reflect.Field;

public class BinderParcelWriter implements ParcelConverter<IInterface> {

    @Override
    public void writeBinder(Parcel p, Field m, int index, IInterface bd, int flag, boolean allowWriteNull) {
        if (bd == null) {
            if (allowWriteNull) {
                ParcelUtils.writeHeader(p, index, 0);
            }
            return;
        }
        int pos = ParcelUtils.beginObjectHeader(p, index);
        p.writeStrongBinder(bd.asBinder());
        // Needs the position returned by beginObjectHeader so the header can be completed around
        // the binder.
        ParcelUtils.finishObjectHeader(p, pos);
    }
}
