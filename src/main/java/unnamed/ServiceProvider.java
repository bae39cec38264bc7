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

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
