package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A certificate in another process, reached through its binder: call 1 gives the wrapped bytes,
 * call 2 the hash.
 */
public class CertDataProxy implements ICertificate {
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.ICertData";

    public final IBinder remote;

    public CertDataProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public IObjectWrapper getWrapper() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(1, data, reply, 0);
            reply.readException();
            final IBinder binder = reply.readStrongBinder();
            if (binder == null) {
                return null;
            }
            return new IObjectWrapper() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getHash() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
