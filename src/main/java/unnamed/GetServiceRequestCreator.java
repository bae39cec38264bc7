/*
 * Rebuilds a GetServiceRequest from a safe-parcel encoded Parcel. It reads field headers until the
 * object's end offset, routes each field id to a local variable, and then calls the constructor
 * with all twelve values. A field absent from the parcel keeps its default: null, 0 or false.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetServiceRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel position at which this object's data
        // ends; the loop below must stop there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        IBinder iBinder = null;
        Scope[] scopes = null;
        Bundle bundle = null;
        Account account = null;
        Feature[] features = null;
        Feature[] otherFeatures = null;
        int first = 0;
        int second = 0;
        int third = 0;
        boolean flag = false;
        int last = 0;
        // Each field starts with a header holding its id and size, so the typed read calls use
        // that header to take exactly that field's bytes.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    third = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                // There is no case for id 9, so a field with that id falls through to default and
                // is skipped like any unknown id.
                case 10:
                    features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    otherFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    last = SafeParcelReader.readInt(parcel, header);
                    break;
                // Skipping by the size in the header keeps decoding in step when the parcel holds
                // ids this reader does not handle.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Verifies that reading stopped exactly at the end offset and throws when the parcel
        // overran it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetServiceRequest(first, second, third, str, iBinder, scopes, bundle, account, features, otherFeatures, flag, last);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GetServiceRequest[i];
    }
}
