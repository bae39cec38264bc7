/*
 * Declares a Binder interface with one remote call that checks a power policy, and a Stub whose
 * asInterface gives either the local object or a Proxy that marshals calls into a Parcel
 * transaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PowerKitApi extends IInterface {

    public static abstract class Stub extends Binder implements PowerKitApi {
        /**
         * Returns null for a null binder. When the binder belongs to this process and already
         * implements PowerKitApi, it is returned directly; otherwise calls go through a Proxy.
         */
        public static PowerKitApi asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.huawei.android.powerkit.adapter.IPowerKitApi");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof PowerKitApi)) {
                return new Proxy(iBinder);
            }
            return (PowerKitApi) queryLocalInterface;
        }

        public static class Proxy implements PowerKitApi {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean checkPowerPolicy(String str, boolean z, String str2, int i, long j, String str3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.android.powerkit.adapter.IPowerKitApi");
                    data.writeString(str);
                    data.writeInt(z ? 1 : 0);
                    data.writeString(str2);
                    data.writeInt(i);
                    data.writeLong(j);
                    data.writeString(str3);
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    boolean checkPowerPolicy(String str, boolean z, String str2, int i, long j, String str3) throws RemoteException;
}
