/*
 * Binder interface for fetching an Account from another process, identified by one descriptor
 * string that Proxy and asInterface share. asInterface returns the local implementation when the
 * binder lives in this process. Otherwise it wraps the binder in a Proxy whose getAccount sends
 * transaction code 2 and reads the Account back from the reply.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    public static abstract class Stub extends StubBinder implements AccountAccessor {

        public static final class Proxy extends ProxyBase implements AccountAccessor {
            public Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
            }

            @Override
            public final Account getAccount() throws RemoteException {
                Parcel obtainData = obtainData();
                obtainData = transact(2, obtainData);
                Account account = ParcelHelper.readParcelable(obtainData, Account.CREATOR);
                // The reply parcel is recycled only after the Account has been read out of it.
                obtainData.recycle();
                return account;
            }
        }

        protected Stub() {
            super(null);
        }

        public static AccountAccessor asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            // A same-process implementation is returned directly, so no parceling happens.
            if (queryLocalInterface instanceof AccountAccessor) {
                return (AccountAccessor) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }
    }
}
