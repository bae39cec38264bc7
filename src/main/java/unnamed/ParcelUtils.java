package unnamed;

import android.os.Parcel;

/**
 * Field headers of the parcel format: an int holding the field id in its low 16 bits and the
 * length of the body in its high 16 bits; a body of 0xFFFF bytes or more (or one whose length is
 * not known yet) has 0xFFFF there and its length in the int that follows.
 */
public final class ParcelUtils {

    private static final int LONG_LENGTH_MARK = 0xFFFF0000;

    private ParcelUtils() {
    }

    /**
     * Writes the header of a field whose body is length bytes long.
     */
    public static void writeHeader(Parcel parcel, int fieldId, int length) {
        if (length >= 0xFFFF) {
            parcel.writeInt(LONG_LENGTH_MARK | fieldId);
            parcel.writeInt(length);
        } else {
            parcel.writeInt((length << 16) | fieldId);
        }
    }

    /**
     * Writes the header of a field whose length is known only after its body: returns the position
     * of the body, to be handed to finishObjectHeader once the body is written.
     */
    public static int beginObjectHeader(Parcel parcel, int fieldId) {
        parcel.writeInt(LONG_LENGTH_MARK | fieldId);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Fills in the length of the body that started at position and moves back to its end.
     */
    public static void finishObjectHeader(Parcel parcel, int position) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(position - 4);
        parcel.writeInt(end - position);
        parcel.setDataPosition(end);
    }

    /**
     * The same as beginObjectHeader.
     */
    public static int beginHeader(Parcel parcel, int fieldId) {
        return beginObjectHeader(parcel, fieldId);
    }

    /**
     * The same as finishObjectHeader.
     */
    public static void finishHeader(Parcel parcel, int position) {
        finishObjectHeader(parcel, position);
    }
}
