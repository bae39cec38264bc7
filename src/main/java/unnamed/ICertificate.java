package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A signing certificate, local or across a binder: its bytes wrapped, and its hash.
 */
public interface ICertificate extends IInterface {

    IObjectWrapper getWrapper() throws RemoteException;

    int getHash() throws RemoteException;

    /** The hash, as answered to a remote caller. */
    default int getDataHash() throws RemoteException {
        return getHash();
    }

    /** The wrapped bytes, as answered to a remote caller. */
    default ko getDataWrapper() throws RemoteException {
        return getWrapper();
    }
}
