package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Reads and writes the values of binder calls: a parcelable behind a non-null mark, an interface
 * as its binder.
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    /**
     * Reads a parcelable written after an int mark (0 for null).
     */
    @Nullable
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /**
     * Writes the binder of the interface, or null.
     */
    public static void writeInterface(Parcel parcel, @Nullable IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }
}
