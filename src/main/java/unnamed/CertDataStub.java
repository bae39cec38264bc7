/*
 * Serves the binder interface with descriptor com.google.android.gms.common.internal.ICertData and
 * gives callers an ICertificate for a binder. On the receiving side, dispatchRequest answers
 * transaction code 1 with the data wrapper and code 2 with the integer hash.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends StubBinder implements ICertificate {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static ICertificate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder living in this process returns its local object here; otherwise calls go
        // through a CertDataProxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (queryLocalInterface instanceof ICertificate) {
            return (ICertificate) queryLocalInterface;
        }
        return new CertDataProxy(iBinder);
    }

    @Override
    public final boolean dispatchRequest(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        int dataHash;
        // Unknown codes return false so the transaction counts as unhandled; writeNoException
        // precedes each payload so the reader's exception check passes first.
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            dataHash = getDataHash();
            parcel2.writeNoException();
            parcel2.writeInt(dataHash);
        } else {
            ko wrapper = getDataWrapper();
            parcel2.writeNoException();
            ParcelHelper.writeInterface(parcel2, wrapper);
        }
        return true;
    }
}
