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
     * Writes a parcelable after an int mark (0 for null).
     */
    public static void writeParcelable(Parcel parcel, @Nullable Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }

    /**
     * Writes the binder of the interface, or null.
     */
    public static void writeInterface(Parcel parcel, @Nullable IInterface iInterface) {
        parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
    }
}
