package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.impl.GetServiceRequest;

/**
 * Hands out a module's service binder for a get-service request; the answer goes to the callback
 * as a code (0 for success) and the binder.
 */
public interface ServiceProvider extends IInterface {

    void getService(GetServiceRequest request, ResponseCallback callback) throws RemoteException;

    /**
     * The binder side of a provider: callers in this process reach it through
     * queryLocalInterface(DESCRIPTOR).
     */
    abstract class Stub extends Binder implements ServiceProvider {

        public static final String DESCRIPTOR = "unnamed.ServiceProvider";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The provider behind the binder, or null when it lives in another process.
         */
        public static ServiceProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ServiceProvider ? (ServiceProvider) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
