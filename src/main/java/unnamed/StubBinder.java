/*
 * Base binder that registers itself under the given interface descriptor and routes incoming
 * transactions. onTransact() hands high codes to Binder. For the rest, it checks the descriptor
 * and then calls dispatchRequest(), which returns false here and is meant for subclasses to
 * handle.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class StubBinder extends Binder implements IInterface {
    public StubBinder(String parceledDescriptor) {
        this.attachInterface(this, parceledDescriptor);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above the last user call transaction are handled by the base class
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws SecurityException when the caller's interface token differs
            // from this descriptor, so dispatchRequest() sees only matching calls.
            data.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        } else {
            // Also reached when the base class returns false for a high code.
            return this.dispatchRequest(code, data, reply, flags);
        }
    }

    public boolean dispatchRequest(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
