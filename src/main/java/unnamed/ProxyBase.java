package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Nullable;

/**
 * Base of the proxies. A binder proxy (built from a remote binder and its interface descriptor)
 * sends calls with obtainData and transact. An object proxy (built from a target object) hands
 * calls by name to its target through call; subclasses say how. Either kind can be kept in an
 * ObjectRegistry; release drops the target.
 */
public class ProxyBase<T> implements IInterface, Registrable {

    @Nullable
    private final IBinder remote;

    @Nullable
    private final String descriptor;

    @Nullable
    private T target;

    public ProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public ProxyBase(T target) {
        this.remote = null;
        this.descriptor = null;
        this.target = target;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * A parcel for a call, holding the interface token of the remote interface.
     */
    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends the call with the given code and returns the reply, after checking it for an error
     * thrown by the remote side; data is recycled. The caller recycles the reply.
     */
    public Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    @Nullable
    public T getTarget() {
        return target;
    }

    /**
     * The name of the proxied object: the target's class name, or the remote descriptor.
     */
    @Nullable
    public String getTargetName() {
        if (target != null) {
            return target.getClass().getName();
        }
        return descriptor;
    }

    @Nullable
    public Class getTargetClass() {
        return target == null ? null : target.getClass();
    }

    /**
     * Calls the method of the given name on the target; the base knows no methods and returns
     * null.
     */
    @Nullable
    public Object call(String methodName, Object... args) {
        return null;
    }

    @Override
    public void release() {
        target = null;
    }
}
