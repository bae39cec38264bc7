/*
 * Rebuilds a ConnectionResult from a safe-parcel encoded Parcel by walking its field headers and
 * collecting the status code, resolution intent and message. Fields with ids it does not recognise
 * are skipped, so extra fields do not break reading.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 *  从 Parcel 中读取 ConnectionResult。
 */
public final class ConnectionResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's payload ends, and the loop below must stop
        // there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        PendingIntent pendingintent = null;
        String statusMessage = null;
        int statusCode = 0;
        do {
            if(parcel.dataPosition() >= end) {
                break;
            }
            int header = SafeParcelReader.readHeader(parcel);
            // Field ids map 1 to version, 2 to status code, 3 to PendingIntent and 4 to message,
            // and the fields may arrive in any order.
            switch(SafeParcelReader.getFieldId(header)) {
            case 1:
                versionCode = SafeParcelReader.readInt(parcel, header);
                break;

            case 3:
                pendingintent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                break;

            case 2:
                statusCode = SafeParcelReader.readInt(parcel, header);
                break;

            case 4:
                statusMessage = SafeParcelReader.createString(parcel, header);
                break;

            default:
                // Skipping moves past the unknown field's payload, so the next header is read from
                // the right position.
                SafeParcelReader.skipUnknownField(parcel, header);
                break;
            }
        } while(true);
        // Fails if reading did not finish exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The library's public constructor sets version code 1, the only one this class is written with.
        return new ConnectionResult(statusCode, pendingintent, statusMessage);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConnectionResult[i];
    }
}
