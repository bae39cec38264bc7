/*
 * Handles service requests on the binder side. It checks the request, reads the caller's package
 * from a BindInfo bundle inside the bind intent, and lets the IntentHandler decide. The callback
 * gets the shared ServiceBinder only when the handler returns 0, and otherwise gets the handler's
 * code with no binder.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hmf.orb.aidl.impl.GetServiceRequest;

/**
 * service provider stub
 *
 */
public class ServiceProviderStub extends ServiceProvider.Stub {

    public IBinder binder;

    public final IntentHandler intentHandler;

    public ServiceProviderStub(IntentHandler intentHandler) {
        // One binder is created per stub and handed to every successful caller.
        this.binder = new ServiceBinder();
        this.intentHandler = intentHandler;
    }

    @Override
    public void getService(GetServiceRequest request, ResponseCallback callback) throws RemoteException {
        // Only service id 0 with a bind intent is accepted; every other request, like one with an
        // empty package name below, gets code 207135000 and no binder.
        if (request == null || request.getServiceId() != 0 || request.getBindIntent() == null) {
            callback.respond(207135000, null);
            return;
        }

        Intent bindIntent = request.getBindIntent();
        BindInfo bindInfo = BindInfo.from(IntentWrapper.of(bindIntent).getBundleExtra(BindInfo.getDescriptor()));
        if (TextUtils.isEmpty(bindInfo.packageName)) {
            callback.respond(207135000, null);
            return;
        }

        int binderCode = intentHandler.handleIntent(bindInfo.packageName, bindIntent);
        if (binderCode == 0) {
            callback.respond(binderCode, binder);
        } else {
            callback.respond(binderCode, null);
        }
    }
}
